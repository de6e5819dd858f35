-- 002_business: EC management, other-platform customers, prepaid control. Runs at every start;
-- what exists is left alone.

-- base data: industries, gateway areas, signature types, operators, gateways (clients), service codes
create table if not exists tl_industry (numindustryid number(10) primary key, vc2industryname varchar2(100));
create table if not exists tl_gatewayarea (numareaid number(10) primary key, vc2areaname varchar2(100));
create table if not exists tl_signtype (numtypeid number(10) primary key, vc2typename varchar2(100));
create table if not exists tl_operator (numopid number(10) primary key, vc2name varchar2(50));
create table if not exists tl_client (numclientid number(10) primary key, vc2clientname varchar2(100));
create table if not exists tl_servicecode (
  numsvcid number(10) primary key, vc2servcode varchar2(50), vc2svcname varchar2(100), numopid number(10),
  numblackflag number(2) default 0);

-- ECs and what hangs on them
create table if not exists tl_ec_info (
  numecid number(10) primary key, vc2ecid varchar2(20), vc2ecname varchar2(200), numstatus number(2),
  numdepartid number(10), numismas number(2), numindustry number(10), numsvctype number(2), vc2area varchar2(100),
  vc2manager varchar2(100), numcustype number(2), numlevel number(2), numlimited number(12),
  vc2chargetype varchar2(50), vc2fullname varchar2(400), vc2oapic varchar2(400), vc2conperson varchar2(100),
  vc2contact varchar2(100), datinsert date, numsigntypeid number(10));
create sequence if not exists seq_tl_ec_info start with 100;

create table if not exists tl_ec_prepaid (
  numseqid number(10) primary key, numecid number(10), numtype number(2), numsendmax number(12),
  numsent number(12), numover number(2), datupdatetime date);
create sequence if not exists seq_tl_ec_prepaid start with 100;
create table if not exists tl_ec_prepaid_log (
  numseqid number(10) primary key, numecid number(10), numlastsend number(12), numprepaidcount number(12),
  numtype number(2), numuserid number(10), vc2remark varchar2(400), datcreattime date);
create sequence if not exists seq_tl_ec_prepaid_log start with 100;
create table if not exists tl_ec_prepaidhis (
  numseqid number(12) primary key, numpsid number(10), numecid number(10), datgettime date, numcount number(12),
  numstatus number(2));
create sequence if not exists seq_tl_ec_prepaidhis start with 100;

create table if not exists tl_ec_servicecode (
  numseqid number(10) primary key, numecid number(10), vc2ecid varchar2(20), numopid number(10),
  numsvcid number(10), numstatus number(2), numissigfilter number(2), numsubcode varchar2(20),
  vc2inputtype varchar2(100), vc2cusip varchar2(200), vc2feetype varchar2(50), numsign number(2),
  numfeearea number(10), vc2confeerule varchar2(400), datinsert date);
create sequence if not exists seq_tl_ec_servicecode start with 100;

create table if not exists tl_ec_signture (
  numid number(10) primary key, numecid number(10), numtypeid number(10), vc2signture varchar2(200));
create sequence if not exists seq_tl_ec_signture start with 100;

-- products (templates) of an EC and the service codes they send through
create table if not exists tl_product (numprodid number(10) primary key, vc2name varchar2(200), numecid number(10));
create table if not exists tl_product_service (numprodid number(10), numsvcid number(10));

-- purview tables the EC role jobs use (as 000_common defines them once the purview part is in; roles of
-- type 3 hold EC permissions of data type 4)
create table if not exists tl_role (
  numroleid number(10) primary key, vc2rolename varchar2(100), vc2roledesc varchar2(500), numdepartid number(10),
  numrolestate number(2), numroletype number(2), numcreator number(10), datcreatetime date,
  numlastmodifyuser number(10), datlastmodifytime date);
create sequence if not exists seq_tl_role start with 100;
create table if not exists tl_user_role (
  numid number(12) primary key, numuserid number(10), numroleid number(10), numcreator number(10), datcreatetime date);
create sequence if not exists seq_tl_user_role start with 100;
create table if not exists tl_dpermission (
  numid number(12) primary key, numdroleid number(10), numtypeid number(10), numdataid number(10),
  numcreateuser number(10), datcreatetime date);
create sequence if not exists seq_tl_dpermission start with 100;

-- other-platform customers and their monthly send counts
create table if not exists tl_otherec_info (
  numseqid number(10) primary key, vc2ecid varchar2(50), vc2ecfullname varchar2(400), vc2shortname varchar2(200),
  vc2ismas varchar2(10), vc2industry varchar2(100), vc2custype varchar2(50), vc2gwtype varchar2(50),
  vc2status varchar2(20), vc2opname varchar2(50), vc2servcode varchar2(50), vc2manager varchar2(100),
  numcuslevel number(4), vc2feemode varchar2(50), vc2subcode varchar2(50), vc2conperson varchar2(100),
  vc2contact varchar2(100), numlimit number(12), numfeearea number(4), numbusarea number(4), vc2svc varchar2(100),
  vc2feetype varchar2(50), vc2feerule varchar2(400), vc2putintime varchar2(50), vc2gwputin varchar2(50),
  vc2gwfeerule varchar2(400), vc2validflag varchar2(2), vc2signname varchar2(200));
create sequence if not exists seq_tl_otherec_info start with 100;
create table if not exists tl_stat_otherec_mtinfo (
  vc2ecid varchar2(50) not null, vc2servcode varchar2(50) not null, vc2month varchar2(7) not null,
  numsvctype number(2) not null, numopid number(10) not null, nummtcnt number(12), nummtsuccnt number(12),
  datinsert date, primary key (vc2ecid, vc2servcode, vc2month, numsvctype, numopid));

-- seed base data
merge into tl_industry key (numindustryid) values (1, '政府机关');
merge into tl_industry key (numindustryid) values (2, '金融保险');
merge into tl_industry key (numindustryid) values (3, '教育');
merge into tl_industry key (numindustryid) values (4, '医疗卫生');
merge into tl_industry key (numindustryid) values (5, '其他');
merge into tl_gatewayarea key (numareaid) values (1, '本省');
merge into tl_gatewayarea key (numareaid) values (2, '外省');
merge into tl_signtype key (numtypeid) values (1, '前置签名');
merge into tl_signtype key (numtypeid) values (2, '后置签名');
merge into tl_operator key (numopid) values (1, '移动');
merge into tl_operator key (numopid) values (2, '联通');
merge into tl_operator key (numopid) values (3, '电信');
merge into tl_client key (numclientid) values (0, '全部网关');
merge into tl_client key (numclientid) values (1, '系统网关');
merge into tl_client key (numclientid) values (2, '短信网关');
merge into tl_client key (numclientid) values (3, '彩信网关');
merge into tl_servicecode key (numsvcid) values (1, '10657001', '短信通道一', 1, 0);
merge into tl_servicecode key (numsvcid) values (2, '10657002', '短信通道二', 1, 0);
merge into tl_servicecode key (numsvcid) values (3, '10655003', '联通通道', 2, 0);
