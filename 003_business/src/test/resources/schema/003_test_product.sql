-- Tests only: the product table of part 001 (BusinessTlProduct), which the product statistics join.
create table if not exists tl_product (
  numprodid number(10) primary key, vc2name varchar2(200), numpriflag number(2), numstate number(2),
  vc2desc varchar2(500), numcreator number(10), datcreatetime date);
