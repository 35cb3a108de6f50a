/*
 * Registers the MyBatis-Plus pagination interceptor for MySQL and, as the MetaObjectHandler, fills
 * the audit fields of BaseEntity. On insert, createdTime and updatedTime share one timestamp and
 * delFlag becomes 0. On update, only updatedTime is refreshed.
 */
package com.edu.common.config.handler;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.edu.common.base.enums.GlobalEnum;

import java.time.LocalDateTime;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus 分页与审计字段填充
 */
@Configuration
public class MybatisPlusConfig implements MetaObjectHandler {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    @Override
    public void insertFill(MetaObject metaObject) {
        LocalDateTime now = LocalDateTime.now();
        // strictInsertFill sets a field only when it still holds null, so values the caller
        // already set before insert are kept.
        this.strictInsertFill(metaObject, "createdTime", LocalDateTime.class, now);
        this.strictInsertFill(metaObject, "updatedTime", LocalDateTime.class, now);
        this.strictInsertFill(metaObject, "delFlag", String.class, GlobalEnum.DEL_FLAG.正常.getValue());
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        // setFieldValByName overwrites whatever the entity holds, unlike the strict insert fills
        // above.
        this.setFieldValByName("updatedTime", LocalDateTime.now(), metaObject);
    }
}
