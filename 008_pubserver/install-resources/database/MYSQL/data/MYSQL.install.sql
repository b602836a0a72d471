-- Creates the database of one unit and its user; the installer fills in the values.
CREATE DATABASE IF NOT EXISTS `{#DATABASE}` CHARACTER SET utf8mb4;
-- GO
CREATE USER IF NOT EXISTS '{#USER}'@'{#CLIENT}' IDENTIFIED BY '{#PASSWORD}';
-- GO
GRANT ALL PRIVILEGES ON `{#DATABASE}`.* TO '{#USER}'@'{#CLIENT}';
