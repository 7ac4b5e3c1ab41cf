DELETE FROM mandat;
DELETE FROM connexion_efournisseur;
DELETE FROM fournisseur;
DELETE FROM procedure_engagement;

INSERT INTO procedure_engagement VALUES ('P1', 'P01', 'Procédure normale'), ('P2', 'P02', 'Régie d''avance'), ('P3', 'P03', 'Sans mandat');

INSERT INTO fournisseur VALUES ('F1', 'F01', 'Alpha', '2024-01-15 10:30'), ('F2', 'F02', 'Beta', '2024-03-02 08:00'),
  ('F3', 'F03', 'Gamma', NULL), ('F4', 'F04', 'Delta', '2023-11-20 09:00'), ('F5', 'F05', 'Epsilon', '2024-03-20 16:45');

INSERT INTO connexion_efournisseur VALUES ('F1', '2024-01-16 09:00'), ('F1', '2024-03-05 14:00'), ('F2', '2024-03-03 11:15'),
  ('F2', '2024-03-25 17:20'), ('F3', '2024-01-22 10:00'), ('F4', '2023-12-01 08:00'), ('F4', '2024-01-20 12:00');

INSERT INTO mandat VALUES ('M1', 'P1', 'F1', '2024-01-10 08:00', 1000000, true, 400000),
  ('M2', 'P1', 'F3', '2024-01-25 08:00', 250000, true, 250000),
  ('M3', 'P1', 'F2', '2024-02-05 08:00', 500000, false, 0),
  ('M4', 'P2', 'F1', '2024-02-14 08:00', 1234567, true, 0),
  ('M5', 'P2', 'F3', '2023-12-20 08:00', 300000, true, 100000);
