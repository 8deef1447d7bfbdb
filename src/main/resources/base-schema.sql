-- The database as it stands before Migration_1: the tables and columns that the migrations
-- use before any migration creates or adds them. Load it into a new database, then run the start.
SET FOREIGN_KEY_CHECKS=0;

CREATE TABLE `account` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `disabled` tinyint(1) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `password` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `account_role` (
  `account_id` int(11) DEFAULT NULL,
  `role_id` int(11) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `activity` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `car` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `customer_id` int(11) NOT NULL,
  `license_code` varchar(255) DEFAULT NULL,
  `mileage` int(11) DEFAULT NULL,
  `password` varchar(255) DEFAULT NULL,
  `sales_consultant` varchar(255) DEFAULT NULL,
  `sales_advisor` varchar(255) DEFAULT NULL,
  `trade_type` int(11) DEFAULT NULL,
  `accident_times` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `car_model` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `car_reminder_template` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `car_series` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `card` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `card_number` varchar(255) DEFAULT NULL,
  `printed_id` varchar(255) DEFAULT NULL,
  `password` varchar(255) DEFAULT NULL,
  `card_status` int(11) DEFAULT NULL,
  `card_rate_id` int(11) DEFAULT NULL,
  `car_id` int(11) DEFAULT NULL,
  `customer_id` int(11) DEFAULT NULL,
  `available_money` decimal(19,2) DEFAULT NULL,
  `total_money` decimal(19,2) DEFAULT NULL,
  `available_credits` decimal(19,2) DEFAULT NULL,
  `total_credits` decimal(19,2) DEFAULT NULL,
  `manhour_rate` decimal(19,2) DEFAULT NULL,
  `accessory_rate` decimal(19,2) DEFAULT NULL,
  `create_date` datetime DEFAULT NULL,
  `end_effective_date` datetime DEFAULT NULL,
  `create_person` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `card_category` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `category_order` int(11) DEFAULT NULL,
  `activate_price` decimal(19,2) DEFAULT NULL,
  `valid_period` int(11) DEFAULT NULL,
  `annual_fee` decimal(19,2) DEFAULT NULL,
  `annual_fee_credit` decimal(19,2) DEFAULT NULL,
  `exchange_price` decimal(19,2) DEFAULT NULL,
  `exchange_recharge_amount` decimal(19,2) DEFAULT NULL,
  `exchange_accum_credit` decimal(19,2) DEFAULT NULL,
  `exchange_accum_money` decimal(19,2) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `card_coupon` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `money` decimal(19,2) DEFAULT NULL,
  `month` int(11) DEFAULT NULL,
  `manhour_times` int(4) DEFAULT NULL,
  `oil_filter_times` int(4) DEFAULT NULL,
  `card_type` int(1) DEFAULT 0,
  `consumption_records` varchar(255) DEFAULT NULL,
  `operator` varchar(255) DEFAULT NULL,
  `create_data` datetime DEFAULT NULL,
  `expiration_data` datetime DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `card_rate` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `card_category_id` int(11) DEFAULT NULL,
  `rate_order` int(11) DEFAULT NULL,
  `upgrade_price` decimal(19,2) DEFAULT NULL,
  `upgrade_recharge_amount` decimal(19,2) DEFAULT NULL,
  `upgrade_accum_credit` decimal(19,2) DEFAULT NULL,
  `upgrade_accum_money` decimal(19,2) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `card_rate_preferential_description` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `card_category_id` int(11) DEFAULT NULL,
  `consumption_item_id` int(11) DEFAULT NULL,
  `times` int(11) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `card_service_set` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `card_id` int(11) DEFAULT NULL,
  `consumption_item_id` int(11) DEFAULT NULL,
  `customer_id` int(11) DEFAULT NULL,
  `type` int(11) DEFAULT NULL,
  `times` int(11) DEFAULT NULL,
  `period` int(11) DEFAULT NULL,
  `discount_value` decimal(19,2) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `disabled` bit(1) DEFAULT NULL,
  `start_effective_date` datetime DEFAULT NULL,
  `end_effective_date` datetime DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `config_data` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `description` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `value` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `consumption_item` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `code` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `consumption_record` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `card_id` int(11) DEFAULT NULL,
  `customer_id` int(11) DEFAULT NULL,
  `consumption_type_id` int(11) DEFAULT NULL,
  `coupon_id` int(11) DEFAULT NULL,
  `work_order_no` varchar(255) DEFAULT NULL,
  `consumption_date` datetime DEFAULT NULL,
  `consumption_statistics_type` int(11) DEFAULT NULL,
  `total_price` decimal(19,2) DEFAULT NULL,
  `accessory_price` decimal(19,2) DEFAULT NULL,
  `manhour_price` decimal(19,2) DEFAULT NULL,
  `cash_pay_price` decimal(19,2) DEFAULT NULL,
  `cash_pay_type` int(11) DEFAULT NULL,
  `consumption_credit` decimal(19,2) DEFAULT NULL,
  `deduct_credit` decimal(19,2) DEFAULT NULL,
  `operator` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`),
  KEY `FK6E1341753A675053` (`consumption_type_id`),
  KEY `FK6E134175A52ECCF4` (`coupon_id`),
  CONSTRAINT `FK6E1341753A675053` FOREIGN KEY (`consumption_type_id`) REFERENCES `consumption_type` (`id`),
  CONSTRAINT `FK6E134175A52ECCF4` FOREIGN KEY (`coupon_id`) REFERENCES `card_coupon` (`id`),
  CONSTRAINT `consumption_record_ibfk_2` FOREIGN KEY (`coupon_id`) REFERENCES `card_coupon` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `consumption_type` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `version` int(11) DEFAULT NULL,
  `enabled` int(11) DEFAULT NULL,
  `category` varchar(255) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `deleted` int(11) DEFAULT NULL,
  `accessory_credit_rate` decimal(19,2) DEFAULT NULL,
  `manhour_credit_rate` decimal(19,2) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `contact` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `customer_id` int(11) DEFAULT NULL,
  `artificial_code` varchar(255) DEFAULT NULL,
  `contact_mobile` varchar(255) DEFAULT NULL,
  `contact_mobile_2` varchar(255) DEFAULT NULL,
  `contact_phone` varchar(255) DEFAULT NULL,
  `preferred` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`),
  KEY `FK38B72420DD362144` (`customer_id`),
  CONSTRAINT `FK38B72420DD362144` FOREIGN KEY (`customer_id`) REFERENCES `customer` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `credit_exchange_item` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `type` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `credit_exchange_record` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `credit_exchange_item_id` int(11) DEFAULT NULL,
  `card_id` int(11) DEFAULT NULL,
  `customer_id` int(11) DEFAULT NULL,
  `credit` decimal(19,2) DEFAULT NULL,
  `exchange_date` datetime DEFAULT NULL,
  `operator` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `customer` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `code` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `customer_type` int(11) DEFAULT NULL,
  `car_reminder_message_receiver` varchar(255) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `disabled` int(11) DEFAULT NULL,
  `mobile` varchar(50) DEFAULT NULL,
  `sms_enabled` int(11) DEFAULT NULL,
  `first_anniversary` date DEFAULT NULL,
  `second_anniversary` date DEFAULT NULL,
  `third_anniversary` date DEFAULT NULL,
  `first_anniversary_label` varchar(255) DEFAULT NULL,
  `second_anniversary_label` varchar(255) DEFAULT NULL,
  `third_anniversary_label` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `customer_event` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `event_date` datetime DEFAULT NULL,
  `event_name` int(11) DEFAULT NULL,
  `event_description` varchar(255) DEFAULT NULL,
  `customer_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `customer_event_template` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `description` varchar(255) DEFAULT NULL,
  `template` varchar(255) DEFAULT NULL,
  `type` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `customer_preferential_description` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `customer_rate` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `first_arrive_date` date DEFAULT NULL,
  `level` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `date_factor` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `date_range_factor` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `fee_record` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `card_id` int(11) DEFAULT NULL,
  `customer_event_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`),
  KEY `FK39CFFB2A271CA373` (`customer_event_id`),
  CONSTRAINT `FK39CFFB2A271CA373` FOREIGN KEY (`customer_event_id`) REFERENCES `customer_event` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `fee_rule` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `grade_factor` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `menu` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `code` varchar(255) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `disabled` tinyint(1) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `url` varchar(255) DEFAULT NULL,
  `parent_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `message` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `receiver` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `mobile_provider` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `prefix` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `provider` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `partner` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `payment` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `post_sale` (
  `saler` varchar(255) DEFAULT NULL,
  `status` int(11) DEFAULT NULL,
  `phone` varchar(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `pre_sale` (
  `saler` varchar(255) DEFAULT NULL,
  `status` int(11) DEFAULT NULL,
  `phone` varchar(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `promotion` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `reminder` (
  `customer_id` int(11) DEFAULT NULL,
  `reminder_template_id` int(11) DEFAULT NULL,
  KEY `FKE116C072DD362144` (`customer_id`),
  CONSTRAINT `FKE116C072DD362144` FOREIGN KEY (`customer_id`) REFERENCES `customer` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `reminder_template` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `disabled` int(11) DEFAULT NULL,
  `scope` int(11) DEFAULT NULL,
  `type` int(11) DEFAULT NULL,
  `template_id` int(11) DEFAULT NULL,
  `advance_days` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `resource` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `type` varchar(255) DEFAULT NULL,
  `value` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `role` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `description` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `role_resource` (
  `role_id` int(11) DEFAULT NULL,
  `resource_id` int(11) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `role_treasure` (
  `role_id` int(11) DEFAULT NULL,
  `treasure_id` int(11) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `search_element` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `description` varchar(255) DEFAULT NULL,
  `operations` varchar(255) DEFAULT NULL,
  `target` varchar(255) DEFAULT NULL,
  `type` int(11) DEFAULT NULL,
  `value_property` varchar(255) DEFAULT NULL,
  `value_source` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `team` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `team_customer` (
  `customer_id` int(11) NOT NULL,
  `taam_id` int(11) NOT NULL,
  PRIMARY KEY (`customer_id`,`taam_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `team_variable` (
  `operation` varchar(255) DEFAULT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `template` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `content` text DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `last_modified_date` datetime DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `scope` int(11) DEFAULT NULL,
  `account_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE `treasure` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `code` varchar(255) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `level` int(11) DEFAULT NULL,
  `url` varchar(255) DEFAULT NULL,
  `parent_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

SET FOREIGN_KEY_CHECKS=1;
