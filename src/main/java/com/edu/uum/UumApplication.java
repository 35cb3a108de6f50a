/*
 * Starts the Spring Boot service. It scans components under com.edu and com.zkhy, MyBatis mappers
 * in any mapper package under com.edu, and JPA entities under com.edu, with scheduled tasks
 * enabled.
 */
package com.edu.uum;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 统一用户管理服务启动类
 */
@SpringBootApplication(scanBasePackages = {"com.edu", "com.zkhy"})
@MapperScan("com.edu.**.mapper")
@EntityScan("com.edu")
@EnableScheduling
public class UumApplication {

    public static void main(String[] args) {
        SpringApplication.run(UumApplication.class, args);
    }
}
