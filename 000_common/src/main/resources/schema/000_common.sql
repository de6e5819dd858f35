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
insert into tl_department select 1, '总部', 0, 1, 1, 0, 1, null, null, 1, sysdate, 1, sysdate from dual
  where not exists (select 1 from tl_department where numdepartid = 1);
insert into tl_user (numuserid, vc2username, vc2uaccount, vc2upassword, numnodeid, numstate, numtype, numdepartid,
  numcheckstate, numchecklevle, numcreator, datcreatetime, vc2isfirstlogin)
  select 1, 'admin', 'admin', '0192023a7bbd73250516f069df18b500', 0, 1, -1, 1, 0, 0, 1, sysdate, '0' from dual
  where not exists (select 1 from tl_user where numuserid = 1);

-- roles; the departments each role belongs to; the users of each role
create table if not exists tl_role (
  numroleid number(10) primary key, vc2rolename varchar2(100), vc2roledesc varchar2(500), numdepartid number(10),
  numrolestate number(2), numroletype number(2), numcreator number(10), datcreatetime date,
  numlastmodifyuser number(10), datlastmodifytime date);
create sequence if not exists seq_tl_role start with 100;
create table if not exists tl_department_role (
  numid number(12) primary key, numdepartid number(10), numroleid number(10), numcreator number(10), datcreatetime date);
create sequence if not exists seq_tl_department_role start with 100;
create table if not exists tl_user_role (
  numid number(12) primary key, numuserid number(10), numroleid number(10), numcreator number(10), datcreatetime date);
create sequence if not exists seq_tl_user_role start with 100;

-- function rights (the tree of functions a role can be granted) and the rights of each role
create table if not exists tl_right (
  numrightid number(10) primary key, vc2rightname varchar2(100), numparentid number(10), vc2url varchar2(200),
  numorder number(5));
create table if not exists tl_permission2 (
  numid number(12) primary key, numroleid number(10), numrightid number(10), numcreator number(10), datcreatetime date);
create sequence if not exists seq_tl_permission2 start with 100;

-- data permissions: the data items of each type a role may use; a type's code names its data's table
create table if not exists tl_dpermission_type (
  numtypeid number(10) primary key, vc2typename varchar2(100), vc2typecode varchar2(50));
create table if not exists tl_dpermission (
  numid number(12) primary key, numdroleid number(10), numtypeid number(10), numdataid number(10),
  numcreateuser number(10), datcreatetime date);
create sequence if not exists seq_tl_dpermission start with 100;

-- users as they are listed: no password, with the department's name
create or replace view tlv_user as
  select u.numuserid, u.numcreator, u.datcreatetime, u.numnodeid, u.vc2usercode, u.vc2username, u.vc2uaccount,
    u.vc2mobile, u.vc2email, u.vc2extendcode, u.numusrc, u.numtotallimit, u.nummonthlimit, u.numweeklimit,
    u.numdaylimit, u.numstate, u.numbusinessid, u.numlastmodifyuser, u.datlastmodifytime, u.vc2isfirstlogin,
    u.numpositionid, u.numemployeeid, u.numdepartid, u.vc2phone, u.vc2ordercode, u.numtype, u.vc2signature,
    u.vc2mobilelist, u.numcheckstate, u.numchecklevle, d.vc2departname
  from tl_user u left join tl_department d on d.numdepartid = u.numdepartid;

-- seed rows, added once: data-permission types, function rights
insert into tl_dpermission_type select 1, '客户组', 'TL_USERGROUP' from dual where not exists (select 1 from tl_dpermission_type where numtypeid = 1);
insert into tl_dpermission_type select 2, '产品', 'TL_PRODUCT' from dual where not exists (select 1 from tl_dpermission_type where numtypeid = 2);
insert into tl_dpermission_type select 4, '集团客户', 'TL_ECINFO' from dual where not exists (select 1 from tl_dpermission_type where numtypeid = 4);
insert into tl_right select 1, '系统管理', 0, null, 1 from dual where not exists (select 1 from tl_right where numrightid = 1);
insert into tl_right select 2, '用户管理', 1, 'TlUserSev', 1 from dual where not exists (select 1 from tl_right where numrightid = 2);
insert into tl_right select 3, '角色管理', 1, 'TlRoleSev', 2 from dual where not exists (select 1 from tl_right where numrightid = 3);
insert into tl_right select 4, '集团客户管理', 0, 'TlEcInfoSev', 2 from dual where not exists (select 1 from tl_right where numrightid = 4);
insert into tl_right select 5, '统计查询', 0, null, 3 from dual where not exists (select 1 from tl_right where numrightid = 5);
insert into tl_right select 6, '查询', 5, 'QuerySev', 1 from dual where not exists (select 1 from tl_right where numrightid = 6);
insert into tl_right select 7, '汇总统计', 5, 'StatisticSev', 2 from dual where not exists (select 1 from tl_right where numrightid = 7);
insert into tl_right select 8, '客户组管理', 0, 'TlUserGroupYxtSev', 4 from dual where not exists (select 1 from tl_right where numrightid = 8);
insert into tl_right select 9, '产品管理', 0, 'YXTTlProductSev', 5 from dual where not exists (select 1 from tl_right where numrightid = 9);
-- the system manager's role, in the headquarters, holding every right (only when the role is first made)
insert into tl_department_role select 1, 1, 1, 1, sysdate from dual where not exists (select 1 from tl_role where numroleid = 1);
insert into tl_user_role select 1, 1, 1, 1, sysdate from dual where not exists (select 1 from tl_role where numroleid = 1);
insert into tl_permission2 select numrightid, 1, numrightid, 1, sysdate from tl_right where not exists (select 1 from tl_role where numroleid = 1);
insert into tl_role select 1, '系统管理员', '系统管理员角色', 1, 1, 1, 1, sysdate, 1, sysdate from dual where not exists (select 1 from tl_role where numroleid = 1);
