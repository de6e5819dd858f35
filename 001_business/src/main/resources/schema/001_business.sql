-- SMS (001_business): contents, send groups, templates, send rows, MT/MO records, daily statistics,
-- the check-list task's tables. Runs at every start; what exists is left alone.
create table if not exists tl_sms_content (
  numcontentid number(12) primary key, vc2status number(10), numstate number(4), nummessageformat number(4),
  numsendmethod number(2), numpriority number(4), vc2detail varchar2(4000), numcheck number(4), vc2reason varchar2(1000),
  datcreate date, numcreaterid number(10), datpresend date, numcheck1id number(10), datcheck1 date,
  numcheck2id number(10), datcheck2 date, numprenum number(10), numprodid number(10), numsource number(4),
  numsendtype number(4), vc2typelist varchar2(4000), numdepartid number(10), numclassid number(10),
  numprivacystate number(2), vc2sql varchar2(4000), vc2longcode varchar2(50), datdealtime date,
  vc2sqlresault varchar2(4000), numisalert number(2), numstatus number(2), vc2content varchar2(4000), datsend date,
  numresendcnt number(4), numparentconid number(12),
  -- written by the check-list task: numbers in the list, sent, refused; 1 once the list is done
  numtotal number(10), numsuccess number(10), numfailed number(10), numlistdone number(2));
create sequence if not exists seq_tl_sms_content start with 1000;

create table if not exists tl_sms_sendgroup (
  numsendgroupid number(12) primary key, numcontentid number(12), numusergroupid number(10));
create sequence if not exists seq_tl_sms_sendgroup start with 1000;

create table if not exists tl_sms_template (
  numtemplateid number(10) primary key, vc2content varchar2(4000), datcreatetime date, numreftime number(10),
  numuserid number(10));
create sequence if not exists seq_tl_sms_template start with 100;

-- send rows, one a number (numdealstatus: 0 waiting, -1 timeout, 1 sent, 2 resent, 3 failed,
-- 4 six tries / manual, 5 cancelled); made by the check-list task, sent by the gateway
create table if not exists tl_smsgroup_sendtask (
  numtaskid number(14) primary key, numcontentid number(12), numsendgroupid number(12), vc2destmobile varchar2(30),
  vc2content varchar2(4000), numproductid number(10), numdealstatus number(4), datsend date, numuserid number(10),
  numdepartid number(10), vc2longcode varchar2(50), nummessageformat number(4), numpriority number(4),
  datcreate date, datdeal date);
create sequence if not exists seq_tl_smsgroup_sendtask start with 1000;

-- MT (sent) and MO (received) records, written by the gateway
create table if not exists tl_sms_mt (
  nummtid number(14) primary key, numcontentid number(12), numsendgroupid number(12), numtaskid number(14),
  vc2destmobile varchar2(30), vc2content varchar2(4000), numresponsestatus number(6), vc2reportstatus varchar2(20),
  numreportstatus number(4), vc2reporterrorcode varchar2(20), numgwid number(10), numprodid number(10),
  numuserid number(10), numdepartid number(10), datsend date, datreport date, vc2longcode varchar2(50));
create table if not exists tl_sms_mo (
  nummoid number(14) primary key, vc2srcmobile varchar2(30), vc2content varchar2(4000), longcode varchar2(50),
  vc2svcname varchar2(100), numsvcid number(10), datrecv date, numgwid number(10), numdepartid number(10),
  vc2clientid varchar2(50));

-- daily MT statistics per day, product, department, user and operator, written outside the program
create table if not exists tl_sms_stat_day (
  datstat date, numprodid number(10), vc2prodname varchar2(200), numdepartid number(10), vc2departname varchar2(200),
  numorder number(10), numuserid number(10), vc2username varchar2(100), numoptype number(2), vc2opname varchar2(50),
  nummessageformat number(4), numall number(12), numsuccess number(12), numfailed number(12), numnoreport number(12),
  num_all_fee number(14,2));

-- the check-list task: numbers of a list being checked (numstate: 0 new, 1 to send, 2 bad number),
-- and the numbers refused
create table if not exists tl_sms_checklist_tmp (
  numid number(14) primary key, numcontentid number(12), vc2mobile varchar2(100), vc2content varchar2(4000),
  numstate number(2));
create sequence if not exists seq_tl_sms_checklist_tmp;
create table if not exists tl_sms_checklist_log (
  numid number(14) primary key, numcontentid number(12), vc2mobile varchar2(100), numstate number(2), datcreate date);
create sequence if not exists seq_tl_sms_checklist_log;
