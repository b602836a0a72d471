-- The default client, the first row of pubserv_client (the kernel's entity adds its other columns).
CREATE TABLE IF NOT EXISTS pubserv_client (ID VARCHAR(64) NOT NULL PRIMARY KEY, NAME VARCHAR(192), URL VARCHAR(255));
INSERT IGNORE INTO pubserv_client (ID, NAME, URL) VALUES ('1', 'Default', '-');
