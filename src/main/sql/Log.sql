-- Журнал, в который пишет ru.weldera.util.LogODBC
CREATE TABLE Log (
    MsgType CHAR(1),
    MsgTime TIMESTAMP,
    PrgId VARCHAR(100),
    PrgInst INTEGER,
    UserId VARCHAR(100),
    MsgText LONGVARCHAR
);
