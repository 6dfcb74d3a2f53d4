-- 随应用发布的省、市、线路数据库，首次打开时执行。name 列存 GBK 编码的字节。
create table province(id integer primary key, code text, name blob);
create table city(id integer primary key, code text, name blob, pcode text);
create table district(id integer primary key, code text, name blob, pcode text, version integer);
-- 上海市
insert into province(id,code,name) values(1,'310000',X'C9CFBAA3CAD0');
-- 江苏省
insert into province(id,code,name) values(2,'320000',X'BDADCBD5CAA1');
-- 上海市
insert into city(id,code,name,pcode) values(1,'310100',X'C9CFBAA3CAD0','310000');
-- 南京市
insert into city(id,code,name,pcode) values(2,'320100',X'C4CFBEA9CAD0','320000');
-- 苏州市
insert into city(id,code,name,pcode) values(3,'320500',X'CBD5D6DDCAD0','320000');
-- 71路
insert into district(id,code,name,pcode,version) values(1,'310100071',X'3731C2B7','310100',1);
-- 49路
insert into district(id,code,name,pcode,version) values(2,'310100049',X'3439C2B7','310100',1);
