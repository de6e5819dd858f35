-- User groups, their members, the member-operation log and the customer load tables (005_business).
-- Runs at every start; what exists is left alone.
create table if not exists tl_usergroup (
  numusergroupid number(10) primary key, vc2usergroupname varchar2(200), vc2usergroupdesc varchar2(500),
  numprodid number(10), numuserid number(10), numdepartid number(10), vc2validflag varchar2(2), numtype number(2),
  numneedaccountcode number(2), numneedsyn number(2), datcreattime date, datmodifytime date);
create sequence if not exists seq_tl_usergroup start with 100;
create table if not exists tl_usergroup_member (
  numusergroupid number(10), vc2mobile varchar2(20), vc2name varchar2(50), datcreattime date,
  primary key (numusergroupid, vc2mobile));

-- member operations (numtype 5 add, 6 remove; vc2mode 1 list, 2 file; numstate 0 waiting, 2 loaded, 1 done)
create table if not exists tl_log_column (
  numlogid number(12) primary key, numdataid number(10), numuserid number(10), numdepartid number(10),
  vc2loadfilename varchar2(500), vc2backuppath varchar2(500), numtype number(2), vc2mode varchar2(2),
  datcreattime date, numstate number(2), numsuccessnum number(10), numtotalnum number(10));
create sequence if not exists seq_tl_log_column start with 100;

-- the numbers of each member file, as the loader puts them (mobile|name|logid), with their outcome (vc2state)
create table if not exists tl_usergroup_temp (
  numlogid number(12), vc2mobile varchar2(20), vc2name varchar2(50), vc2status varchar2(10), vc2state varchar2(20));
create table if not exists tl_usergroup_temp1 (
  numlogid number(12), vc2mobile varchar2(20), vc2name varchar2(50), vc2status varchar2(10), vc2state varchar2(20));
-- Oracle partitions the member table by group and the temp tables by load; H2 has no partitions, so the
-- partitions made are recorded here (table, partition key)
create table if not exists tl_partition (
  vc2tablename varchar2(50), vc2partkey varchar2(50), datcreattime date, primary key (vc2tablename, vc2partkey));

-- the groups each role may use (data permissions of type 1; the table as 000_common defines it)
create table if not exists tl_dpermission (
  numid number(12) primary key, numdroleid number(10), numtypeid number(10), numdataid number(10),
  numcreateuser number(10), datcreatetime date);
create or replace view tlv_usergroup_user as
  select d.numdataid numusergroupid, d.numdroleid from tl_dpermission d where d.numtypeid = 1;

-- seed products and the service codes they send through (service 4 asks for white-list files);
-- the tables as their parts define them, for when this script runs first
create table if not exists tl_product (
  numprodid number(10) primary key, vc2name varchar2(200), numpriflag number(2), numstate number(2),
  vc2desc varchar2(500), numcreator number(10), datcreatetime date, numecid number(10));
create table if not exists tl_product_service (numprodid number(10), numsvcid number(10));
create table if not exists tl_servicecode (
  numsvcid number(10) primary key, vc2servcode varchar2(50), vc2svcname varchar2(100), numopid number(10),
  numblackflag number(2) default 0);
insert into tl_product (numprodid, vc2name) select 1, '客户关怀' from dual where not exists (select 1 from tl_product where numprodid = 1);
insert into tl_product (numprodid, vc2name) select 2, '营销推广' from dual where not exists (select 1 from tl_product where numprodid = 2);
insert into tl_servicecode (numsvcid, vc2servcode, vc2svcname, numopid, numblackflag)
  select 4, '10657004', '白名单通道', 1, 1 from dual where not exists (select 1 from tl_servicecode where numsvcid = 4);
insert into tl_product_service select 1, 1 from dual where not exists (select 1 from tl_product_service where numprodid = 1);
insert into tl_product_service select 2, 4 from dual where not exists (select 1 from tl_product_service where numprodid = 2);
-- the products' EC (002 and the EC product tree read it), also where another part made tl_product without it
alter table tl_product add column if not exists numecid number(10);
