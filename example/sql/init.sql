INSERT INTO books VALUES (1, 'Dream of the Red Chamber');
INSERT INTO books VALUES (2, 'Journey to the West');
