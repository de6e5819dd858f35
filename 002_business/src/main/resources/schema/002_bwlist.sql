-- 002_business, black/white lists: the operation log, the loader's temp table, temp table 1 (a batch's numbers
-- and their results), the lists. Runs at every start; what exists is left alone.

-- one row per list file (batch): numlisttype 0/1 add/exit white list, 2/3 black list, 4/5 MMS black list,
-- 6/7 service black list; vc2mode 1 typed list, 2 file; numstate 0 waiting for the loader and the task, 1 done
create table if not exists tl_log_bwlist (
  numlogid number(10) primary key, numprodid number(12), numuserid number(10), datcreattime date,
  datmodifytime date, numtotalnum number(10), numsuccessnum number(10), vc2filename varchar2(400),
  numlisttype number(2), numsrc number(2), numsvcid number(10), vc2backuppath varchar2(400), vc2mode varchar2(10),
  numdepartid number(10), numstate number(2));
create sequence if not exists seq_tl_log_bwlist start with 100;

-- what the loader read from a list file: a row a line
create table if not exists tl_bwlist_temp (numlogid number(10), vc2mobile varchar2(50));
create index if not exists ix_bwlist_temp on tl_bwlist_temp (numlogid);

-- temp table 1: a batch's distinct numbers and their result (vc2status 999 done; 001 not a mobile number;
-- 002 on the black list, not white-listed; DB0140 white-listing failed at the gateway)
create table if not exists tl_bwlist_temp1 (
  numlogid number(10), vc2mobile varchar2(50), vc2status varchar2(10), datcreattime date);
create index if not exists ix_bwlist_temp1 on tl_bwlist_temp1 (numlogid);

-- the lists
create table if not exists tl_whitelist (
  vc2mobile varchar2(20) not null, numsvcid number(10) not null, numlogid number(10), datcreattime date,
  primary key (vc2mobile, numsvcid));
create table if not exists tl_blacklist (vc2mobile varchar2(20) primary key, numlogid number(10), datcreattime date);
create table if not exists tl_mms_blacklist (vc2mobile varchar2(20) primary key, numlogid number(10), datcreattime date);
create table if not exists tl_svc_blacklist (
  vc2mobile varchar2(20) not null, numsvcid number(10) not null, numlogid number(10), datcreattime date,
  primary key (vc2mobile, numsvcid));

-- an example product sending through service 1 and through service 4, whose gateway asks for white lists
insert into tl_servicecode (numsvcid, vc2servcode, vc2svcname, numopid, numblackflag)
  select 4, '10657004', '白名单通道', 1, 1 from dual where not exists (select 1 from tl_servicecode where numsvcid = 4);
insert into tl_product (numprodid, vc2name, numecid)
  select 1, '客户关怀', null from dual where not exists (select 1 from tl_product where numprodid = 1);
insert into tl_product_service (numprodid, numsvcid)
  select 1, 1 from dual where not exists (select 1 from tl_product_service where numprodid = 1 and numsvcid = 1);
insert into tl_product_service (numprodid, numsvcid)
  select 1, 4 from dual where not exists (select 1 from tl_product_service where numprodid = 1 and numsvcid = 4);
