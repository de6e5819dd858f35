-- Products, gateways and dirty words (000_common). Runs at every start; what exists is left alone.
create table if not exists tl_product (
  numprodid number(10) primary key, vc2name varchar2(200), numpriflag number(2), numstate number(2),
  vc2desc varchar2(500), numcreator number(10), datcreatetime date);
create sequence if not exists seq_tl_product start with 100;

-- gateways (numgwlevel: the gateway level; vc2servcode: the service code / sub-port)
create table if not exists tl_gateway (
  numgwid number(10) primary key, vc2gwname varchar2(200), numgwlevel number(4), vc2servcode varchar2(50),
  numoptype number(2), numstate number(2));
create table if not exists tl_product_gateway (numprodid number(10), numgwid number(10), primary key (numprodid, numgwid));

-- data permissions: role numdroleid may use data item numdataid of type numtypeid (2: products)
create table if not exists tl_dpermission (
  numid number(12) primary key, numdroleid number(10), numtypeid number(4), numdataid number(10),
  numcreateuser number(10), datcreatetime date);

create table if not exists gj_dirtyword (numwordid number(10) primary key, vc2word varchar2(200));
create sequence if not exists seq_gj_dirtyword start with 100;
create table if not exists tl_dirtyword_gw (numwordid number(10) primary key, numgwid number(10), vc2word varchar2(200));
create sequence if not exists seq_tl_dirtyword_gw start with 100;
