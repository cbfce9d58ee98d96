set echo on
spool sqlplus.log
rem statements end on a line holding only a slash
DROP TABLE ITEMS
/
CREATE TABLE ITEMS (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(20))
/
INSERT INTO ITEMS VALUES (1, 'one')
/
show errors
INSERT INTO NO_SUCH_TABLE VALUES (2)
/
/* by default the script goes on past an error */
INSERT INTO ITEMS VALUES (3, 'three')
/
WHENEVER SQLERROR EXIT FAILURE
INSERT INTO NO_SUCH_TABLE VALUES (4)
/
INSERT INTO ITEMS VALUES (5, 'five')
/
