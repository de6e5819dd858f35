-- Report and statistics tables. The gateway's statistics fill them, outside this program; the program only reads.
-- Codes: numsvctype 1 SMS, 2 MMS; numopid 1 China Mobile, 2 China Unicom, 3 China Telecom;
-- numpftype 1 main, 2 auxiliary platform; numisfeeback 0 direct contract, 1 rebate; numisbigec 0 no, 1 yes.

-- status reports, summed per day (report query)
create table if not exists tl_stat_report (
  datstat date, numinstid number(10), vc2ecname varchar2(200), vc2svcname varchar2(200), vc2servcode varchar2(50),
  numpftype number(2), numsvctype number(2), numopid number(2), numresponsestatus number(10),
  vc2reporterrorcode varchar2(50), vc2prov varchar2(50), numcnt number(12));

-- messages sent, summed per day and content (content query)
create table if not exists tl_stat_content (
  datstat date, vc2ecname varchar2(200), vc2svcname varchar2(200), vc2servcode varchar2(50), numsvctype number(2),
  numopid number(2), vc2messagecontent varchar2(4000), numcnt number(12), numsuccnt number(12));

-- one row per SMS / MMS sent, with its status report (customer number extraction)
create table if not exists tl_stat_sms_number (
  vc2destmobile varchar2(32), datsendtime date, numinstid number(10), vc2ecname varchar2(200), vc2servcode varchar2(50),
  numopid number(2), vc2reporterrorcode varchar2(50), vc2prov varchar2(50));
create table if not exists tl_stat_mms_number (
  vc2destmobile varchar2(32), datsendtime date, numinstid number(10), vc2ecname varchar2(200), vc2servcode varchar2(50),
  numopid number(2), vc2reporterrorcode varchar2(50), vc2prov varchar2(50));

-- submitted, sent and successful messages per day, customer, channel, operator and type (statistics)
create table if not exists tl_stat_daily (
  datstat date, vc2ecname varchar2(200), numarea number(10), vc2area varchar2(100), numsvctype number(2),
  vc2svcname varchar2(200), vc2servcode varchar2(50), vc2putin varchar2(100), numbranchcompany number(10),
  vc2branchcompany varchar2(100), numopid number(2), numisfeeback number(2), numisbigec number(2), numbw number(10),
  numsubcnt number(12), numcnt number(12), numsuccnt number(12));
