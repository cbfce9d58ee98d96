/* Stand-in for the English strings of the help script component, which the pages include after
   it (JSIncluder): the UI calls none of them. */
