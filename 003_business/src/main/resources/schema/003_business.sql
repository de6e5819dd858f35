-- 003_business (MMS). Runs at every start; what exists is left alone.
-- The MMS library: the MMS users compose; resource paths are relative to resourcesDir + resourcesCurDir (settings 11.4).
create table if not exists tl_mms (
  nummmsid number(10) primary key, vc2name varchar2(200), numuserid number(10), datcreatetime date);
create sequence if not exists seq_tl_mms start with 100;
create table if not exists tl_mms_resource (
  numresourceid number(12) primary key, nummmsid number(10), numframe number(4), numtype number(2), vc2rescurl varchar2(500));
create sequence if not exists seq_tl_mms_resource start with 100;

-- History MMS: the copies sends use; resource paths are relative to the web root; vc2centerid is the MMS centre's id.
create table if not exists tl_mms_his (
  nummmsid number(10) primary key, vc2name varchar2(200), vc2centerid varchar2(100), numsrcmmsid number(10),
  numuserid number(10), datcreatetime date);
create sequence if not exists seq_tl_mms_his;
create table if not exists tl_mms_his_resource (
  numresourceid number(12) primary key, nummmsid number(10), numframe number(4), numtype number(2), vc2rescurl varchar2(500));
create sequence if not exists seq_tl_mms_his_resource;

-- MMS sends. numsendtype 1 column, 2 user groups, 3 numbers, 4 file, 5 DIY file, 8 DIY test; vc2status -status
-- (setting 11.smsAndMmsStatus.status) approved, 1 to check; numstate 0 waiting, 2 approved; vc2content the centre id.
create table if not exists tl_mms_content (
  numcontentid number(10) primary key, nummmsid number(10), vc2mmstitle varchar2(200), numsendtype number(2),
  vc2typelist varchar2(2000), vc2status number(6), numstate number(2), numstatus number(2), vc2content varchar2(100),
  numprodid number(10), numpriority number(4), numuserid number(10), numsendmethod number(2), datcreatetime date,
  datsend date, datendtime date, vc2reason varchar2(500), numprenum number(10), numchecktype number(2),
  vc2reserve varchar2(500), numreserve number(10), numcheck1id number(10), datcheck1 date, numcheck2id number(10),
  datcheck2 date);
create sequence if not exists seq_tl_mms_content;
create table if not exists tl_mms_sendgroup (
  numsendgroupid number(12) primary key, numcontentid number(10), numusergroupid number(10));
create sequence if not exists seq_tl_mms_sendgroup;

-- The send list (MT records): one row per recipient number; the sending platform fills in the operator
-- (numoptype 1 China Mobile, 2 China Unicom, 3 China Telecom), the answer (numresponsestatus, 0 accepted) and the
-- report (numreportstatus 0 delivered, 2 failed, vc2reporterrorcode).
create table if not exists tl_mms_sendlist (
  numsendlistid number(12) primary key, numcontentid number(10), vc2destmobile varchar2(40), numoptype number(2),
  numresponsestatus number(6), numreportstatus number(6), vc2reporterrorcode varchar2(40), datsend date, datreport date);
create sequence if not exists seq_tl_mms_sendlist;

-- MMS received (MO), written by the receiving platform.
create table if not exists tl_mms_mo (
  nummoid number(12) primary key, vc2mobile varchar2(40), vc2longcode varchar2(40), vc2mmstitle varchar2(200),
  vc2content varchar2(2000), datrecive date, numuserid number(10), numdepartid number(10));
create sequence if not exists seq_tl_mms_mo;

-- User groups (columns as the user-group part's model); an MMS sent to groups names them in vc2typelist.
create table if not exists tl_usergroup (
  numusergroupid number(10) primary key, vc2usergroupname varchar2(200), vc2usergroupdesc varchar2(500),
  numprodid number(10), numdepartid number(10), numuserid number(10), vc2validflag varchar2(2), numtype number(2),
  numneedaccountcode number(2), numneedsyn number(2), datcreattime date, datmodifytime date);
create sequence if not exists seq_tl_usergroup start with 100;

-- a library MMS of two frames (text and image, text); its files are in the web root under upload/mms/cur/1/
merge into tl_mms key (nummmsid) values (1, '示例彩信', 1, sysdate);
merge into tl_mms_resource key (numresourceid) values (1, 1, 1, 1, '1/1.txt');
merge into tl_mms_resource key (numresourceid) values (2, 1, 1, 2, '1/1.gif');
merge into tl_mms_resource key (numresourceid) values (3, 1, 2, 1, '1/2.txt');

-- two user groups of the headquarters to send to (a send to groups names them: numusergroupid=1,2)
merge into tl_usergroup (numusergroupid, vc2usergroupname, vc2usergroupdesc, numdepartid, numuserid, vc2validflag, numtype,
  numneedaccountcode, numneedsyn, datcreattime, datmodifytime)
  key (numusergroupid) values (1, '示例客户组一', null, 1, 1, '1', 0, 0, 0, sysdate, sysdate);
merge into tl_usergroup (numusergroupid, vc2usergroupname, vc2usergroupdesc, numdepartid, numuserid, vc2validflag, numtype,
  numneedaccountcode, numneedsyn, datcreattime, datmodifytime)
  key (numusergroupid) values (2, '示例客户组二', null, 1, 1, '1', 0, 0, 0, sysdate, sysdate);
