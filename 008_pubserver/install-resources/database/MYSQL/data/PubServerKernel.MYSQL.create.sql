-- The installer's record of its runs (the kernel's entity Update), written before the applications are deployed;
-- the other tables of this unit are made by its entities when the applications are deployed.
CREATE TABLE IF NOT EXISTS pubserv_update (ID BIGINT NOT NULL PRIMARY KEY, COMPLETED BIGINT, STATUS VARCHAR(255), VERSION VARCHAR(255));
