-- Prepackaged content database for StaticContentDatabase (Room 2.6.1, version 1).
-- Rebuild: rm -f content.sqlite && sqlite3 content.sqlite < content.sql
-- Tables match the entities ArticleModel, CommunityModel, MeetingModel, ProviderModel, TrialModel
-- with snake_case @ColumnInfo names. Dates are epoch milliseconds (12:00 UTC of the given day).
-- Image columns name drawables (papaya_logo). All entries are fictional.

PRAGMA user_version = 1;

BEGIN TRANSACTION;

CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `title` TEXT NOT NULL, `year` TEXT NOT NULL, `summary` TEXT NOT NULL, `source` TEXT NOT NULL, `publication_date` INTEGER NOT NULL, `first_author_name` TEXT NOT NULL, `first_author_photo` TEXT NOT NULL, `corresponding_author_name` TEXT NOT NULL, `corresponding_author_photo` TEXT NOT NULL, `total_author_count` INTEGER NOT NULL, `link` TEXT NOT NULL, `pubmed_li` TEXT NOT NULL, PRIMARY KEY(`id`));

CREATE TABLE IF NOT EXISTS `community` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`id`));

CREATE TABLE IF NOT EXISTS `meeting` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `location` TEXT NOT NULL, `description` TEXT NOT NULL, `general_link` TEXT NOT NULL, `registration_link` TEXT NOT NULL, PRIMARY KEY(`id`));

CREATE TABLE IF NOT EXISTS `provider` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, `institution` TEXT NOT NULL, `department` TEXT NOT NULL, `notes` TEXT NOT NULL, `location` TEXT NOT NULL, `region` TEXT NOT NULL, `country` TEXT NOT NULL, `phone` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`id`));

CREATE TABLE IF NOT EXISTS `trial` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `sponsor` TEXT NOT NULL, `sponsor_photo` TEXT NOT NULL, `posted_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `type` TEXT NOT NULL, `mechanism` TEXT NOT NULL, `description` TEXT NOT NULL, `eligibility` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`id`));

-- article: id, image, title, year, summary, source, publication_date, first_author_name,
--          first_author_photo, corresponding_author_name, corresponding_author_photo,
--          total_author_count, link, pubmed_li
INSERT INTO `article` VALUES (1, 'papaya_logo',
  'Keeping a symptom diary helps people plan visits',
  '2025',
  'A small survey of people living with a long-term skin condition found that those who wrote down flares, pain and possible triggers felt better prepared when they met their care team.',
  'Papaya Reader', 1739188800000,
  'Alex Rivera', 'papaya_logo', 'Jordan Blake', 'papaya_logo', 4,
  'https://example.org/articles/symptom-diary', 'https://example.org/pubmed/0001');
INSERT INTO `article` VALUES (2, 'papaya_logo',
  'Sleep, stress and flares: what patients report',
  '2025',
  'Participants described how poor sleep and busy weeks often came before a flare. The authors suggest tracking both alongside skin symptoms to spot personal patterns.',
  'Skin Health Notes', 1758542400000,
  'Priya Natarajan', 'papaya_logo', 'Samuel Okafor', 'papaya_logo', 6,
  'https://example.org/articles/sleep-stress-flares', 'https://example.org/pubmed/0002');
INSERT INTO `article` VALUES (3, 'papaya_logo',
  'Comfortable clothing choices during a flare',
  '2026',
  'A short guide written with patients on soft fabrics, loose fits and simple dressing changes that can make painful days a little easier.',
  'Papaya Reader', 1768478400000,
  'Chris Lindqvist', 'papaya_logo', 'Chris Lindqvist', 'papaya_logo', 1,
  'https://example.org/articles/clothing-during-flares', 'https://example.org/pubmed/0003');

-- community: id, image, name, description, link
INSERT INTO `community` VALUES (1, 'papaya_logo', 'Papaya Peer Circle',
  'An online group where people living with a chronic skin condition share tips, questions and encouragement.',
  'https://example.org/community/peer-circle');
INSERT INTO `community` VALUES (2, 'papaya_logo', 'Caregivers Corner',
  'A space for partners, parents and friends who support someone through flares and treatment.',
  'https://example.org/community/caregivers');
INSERT INTO `community` VALUES (3, 'papaya_logo', 'Move Gently Club',
  'Members swap ideas for staying active with low-friction exercise such as swimming, walking and stretching.',
  'https://example.org/community/move-gently');

-- meeting: id, image, name, start_date, end_date, location, description, general_link, registration_link
INSERT INTO `meeting` VALUES (1, 'papaya_logo', 'Living Well Spring Webinar',
  1747742400000, 1747828800000, 'Online',
  'Two short evening sessions on talking with your doctor, tracking symptoms and looking after your mood.',
  'https://example.org/meetings/living-well-spring', 'https://example.org/meetings/living-well-spring/register');
INSERT INTO `meeting` VALUES (2, 'papaya_logo', 'Patient and Clinician Day',
  1762257600000, 1762257600000, 'Community Hall, Springfield',
  'A one-day meeting where patients and care teams discuss everyday challenges and new ways of working together.',
  'https://example.org/meetings/patient-clinician-day', 'https://example.org/meetings/patient-clinician-day/register');
INSERT INTO `meeting` VALUES (3, 'papaya_logo', 'Wound Care at Home Workshop',
  1773316800000, 1773403200000, 'Online',
  'Practical demonstrations of dressing changes and skin care routines, with time for questions.',
  'https://example.org/meetings/wound-care-workshop', 'https://example.org/meetings/wound-care-workshop/register');

-- provider: id, image, name, institution, department, notes, location, region, country, phone, link
INSERT INTO `provider` VALUES (1, 'papaya_logo', 'Dr. Maya Ortega', 'Riverbend Health Center', 'Dermatology',
  'Offers a weekly clinic for chronic skin conditions.',
  '100 Example Avenue, Austin, TX', 'Texas', 'United States', '+1 555 010 0101',
  'https://example.org/providers/riverbend');
INSERT INTO `provider` VALUES (2, 'papaya_logo', 'Dr. Ethan Park', 'Cascade Skin Institute', 'Dermatology and Wound Care',
  'Works with a nurse team for dressings and follow-up.',
  '22 Sample Street, Portland, OR', 'Oregon', 'United States', '+1 555 010 0102',
  'https://example.org/providers/cascade');
INSERT INTO `provider` VALUES (3, 'papaya_logo', 'Dr. Aisha Mensah', 'Lakeshore University Clinic', 'Dermatology',
  'Accepts referrals from family doctors.',
  '5 Placeholder Road, Toronto, ON', 'Ontario', 'Canada', '+1 555 010 0103',
  'https://example.org/providers/lakeshore');
INSERT INTO `provider` VALUES (4, 'papaya_logo', 'Dr. Lucas Fournier', 'Coastal Care Clinic', 'Dermatology and Surgery',
  'Combined medical and surgical visits on the same day.',
  '48 Demo Lane, Vancouver, BC', 'British Columbia', 'Canada', '+1 555 010 0104',
  'https://example.org/providers/coastal');

-- trial: id, title, sponsor, sponsor_photo, posted_date, end_date, type, mechanism, description, eligibility, link
INSERT INTO `trial` VALUES (1, 'A study of a daily skin cream for mild flares', 'Papaya Research Group', 'papaya_logo',
  1743508800000, 1777550400000, 'Interventional', 'Topical anti-inflammatory',
  'Tests whether a cream applied once a day shortens mild flares compared with a plain moisturiser.',
  'Adults aged 18 or older, Diagnosed at least one year ago, At least two flares in the last six months',
  'https://example.org/trials/daily-cream');
INSERT INTO `trial` VALUES (2, 'Tracking flares with a phone diary', 'Northfield Skin Foundation', 'papaya_logo',
  1760443200000, 1790769600000, 'Observational', 'No treatment (diary only)',
  'Follows how well a simple phone diary captures flares, pain and sleep over six months.',
  'Adults aged 18 or older, Owns a smartphone, Willing to log symptoms weekly',
  'https://example.org/trials/phone-diary');
INSERT INTO `trial` VALUES (3, 'An injection given every four weeks', 'Papaya Research Group', 'papaya_logo',
  1770033600000, 1798718400000, 'Interventional', 'Biologic that calms an immune signal',
  'Compares an injection every four weeks with a placebo in people with moderate to severe disease.',
  'Adults aged 18 to 65, Moderate or severe disease, No biologic treatment in the last three months',
  'https://example.org/trials/four-week-injection');

COMMIT;
