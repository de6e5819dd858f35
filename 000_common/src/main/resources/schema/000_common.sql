-- Framework and purview tables. Runs at every start; what exists is left alone.
create table if not exists tl_department (
  numdepartid number(10) primary key, vc2departname varchar2(200), numparentdepart number(10), numstate number(2),
  numtype number(2), numcheckstate number(2), numdepartsrc number(2), vc2linkman varchar2(100), vc2handset varchar2(100),
  numcreator number(10), datcreatetime date, numlastmodifyuser number(10), datlastmodifytime date);
create sequence if not exists seq_tl_department start with 100;

create table if not exists tl_user (
  numuserid number(10) primary key, numcreator number(10), datcreatetime date, numnodeid number(10),
  vc2usercode varchar2(100), vc2username varchar2(100), vc2uaccount varchar2(100), vc2upassword varchar2(64),
  vc2mobile varchar2(50), vc2email varchar2(100), vc2extendcode varchar2(50), numusrc number(2),
  numtotallimit number(10), nummonthlimit number(10), numweeklimit number(10), numdaylimit number(10),
  numstate number(2), numbusinessid number(10), numlastmodifyuser number(10), datlastmodifytime date,
  vc2isfirstlogin varchar2(2), numpositionid number(10), numemployeeid number(10), numdepartid number(10),
  vc2phone varchar2(50), vc2ordercode varchar2(50), numtype number(2), vc2signature varchar2(200),
  vc2mobilelist varchar2(1000), numcheckstate number(2), numchecklevle number(2));
create sequence if not exists seq_tl_user start with 100;

create table if not exists gj_log_operation (
  numlogid number(12) primary key, vc2optype varchar2(20), vc2operation varchar2(200), vc2detail varchar2(4000),
  vc2ip varchar2(64), vc2username varchar2(100), numuserid number(10), datcreatetime date);
create sequence if not exists seq_gj_log_operation;

-- the headquarters department and the system manager (account admin, password admin123)
merge into tl_department key (numdepartid) values (1, '总部', 0, 1, 1, 0, 1, null, null, 1, sysdate, 1, sysdate);
merge into tl_user (numuserid, vc2username, vc2uaccount, vc2upassword, numnodeid, numstate, numtype, numdepartid,
  numcheckstate, numchecklevle, numcreator, datcreatetime, vc2isfirstlogin)
  key (numuserid) values (1, 'admin', 'admin', '0192023a7bbd73250516f069df18b500', 0, 1, -1, 1, 0, 0, 1, sysdate, '0');
