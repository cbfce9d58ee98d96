/* Stand-in for the help script component, which the UI's form pages include (AFormAS): the form
   pages and page controls call none of its members. */
