/*
 * Spring configuration class that holds an injected BaseCoreProperties but defines no beans or
 * methods.
 */
package com.edu.uum.mq.config;

import com.edu.common.config.properties.BaseCoreProperties;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;

/**
 * RocketMQConfig
 */
@Configuration
public class RocketMqHttpConfig {

	@Resource
	private BaseCoreProperties baseCoreProperties;
}
