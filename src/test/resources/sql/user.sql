CREATE TABLE users (id INT PRIMARY KEY, name VARCHAR(50), role_id INT);
