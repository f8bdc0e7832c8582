INSERT INTO users VALUES (1, 'alice', 1);
INSERT INTO users VALUES (2, 'bob', 1);
