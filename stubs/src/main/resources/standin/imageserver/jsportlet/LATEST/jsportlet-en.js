/* Stand-in for the English strings of the jsportlet script component, which the pages include
   after it (JSIncluder): the UI calls none of them. */
