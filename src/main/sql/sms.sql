-- The database, its user (DBUser/DBPass of the PublicDB DBConfig in ICPConfig.xml) and the TableInfo table.
CREATE DATABASE IF NOT EXISTS sms;
CREATE USER IF NOT EXISTS 'sms'@'localhost' IDENTIFIED BY 'sms_pass';
GRANT ALL PRIVILEGES ON sms.* TO 'sms'@'localhost';
USE sms;
CREATE TABLE IF NOT EXISTS TableInfo (
	serviceid VARCHAR(50) NOT NULL PRIMARY KEY,
	tablename VARCHAR(100) NOT NULL
);
