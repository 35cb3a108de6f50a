/*
 * Keeps one system-wide configuration row, always stored under id 0, and a set of built-in
 * defaults read from config/base-config.xml on the classpath. editSystemBaseConfig copies the
 * incoming DTO into an entity and resolves each chosen password type code (lock time, error count,
 * rule) to its concrete value through systemDefaultConfigMap. It then updates the row if it
 * already exists or inserts it otherwise. systemDefaultConfigMap re-reads and parses the XML on
 * every call through getSystemDefaultBaseConfiguration and flattens its three lists into one map
 * keyed by a prefix plus the module code. getSystemBaseConfig returns the stored row as a view
 * object, or an empty one when nothing has been saved.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.core.net.URLDecoder;
import cn.hutool.extra.cglib.CglibUtil;

import com.edu.common.base.xml.BaseConfigModule;
import com.edu.common.base.xml.BaseConfiguration;
import com.edu.common.base.xml.password.BaseConfigPasswordConfig;
import com.edu.common.base.xml.password.BaseConfigPasswordErrorLockTime;
import com.edu.common.base.xml.password.BaseConfigPasswordErrorNumber;
import com.edu.common.base.xml.password.BaseConfigPasswordRule;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.xml.XmlBuilder;
import com.edu.uum.system.mapper.SystemBaseConfigMapper;
import com.edu.uum.system.model.dto.system.SystemBaseConfigDto;
import com.edu.uum.system.model.entity.system.SystemBaseConfig;
import com.edu.uum.system.model.vo.system.SystemBaseConfigVo;
import com.edu.uum.system.service.SystemBaseConfigService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

/**
 * SystemBaseConfig(系统基本配置)表服务接口实现
 */
@Service
public class SystemBaseConfigServiceImpl extends BaseServiceImpl<SystemBaseConfigMapper, SystemBaseConfig> implements SystemBaseConfigService {

    /**
     * 系统配置ID
     */
    private static final Long CONFIG_ID = 0L;

    /**
     * Classpath root directory with a file separator appended, URL-decoded as UTF-8 so that
     * escaped characters in the path, such as %20, become literal characters.
     */
    private final String BASE_PATH = URLDecoder.decode(SystemBaseConfigServiceImpl.class.getClassLoader().getResource("").getPath()+ File.separator, Charset.forName("UTF-8"));

    // 内置的密码校验规则
    private final String PASSWORD_RULE = "PASSWORD_RULE";

    // 内置的密码错误次数
    private final String PASSWORD_ERROR_NUMBER = "PASSWORD_ERROR_NUMBER";

    // 内置的密码错误锁定类型
    private final String PASSWORD_ERROR_LOCK_TIME = "PASSWORD_ERROR_LOCK_TIME";

    /**
     * 保存或修改系统基本信息配置
     *
     * @param systemBaseConfigDto
     * @return
     */
    @Override
    public Boolean editSystemBaseConfig(SystemBaseConfigDto systemBaseConfigDto) {
        // Forces the fixed id so every edit targets the single config row, whatever id the caller
        // sent.
        systemBaseConfigDto.setId(CONFIG_ID);
        // Looked up before the copy; its presence alone decides between update and insert further
        // down.
        SystemBaseConfig queryConfig = super.getById(CONFIG_ID);

        SystemBaseConfig systemBaseConfig = CglibUtil.copy(systemBaseConfigDto, SystemBaseConfig.class);

        // The XML defaults are read and parsed again on each edit.
        Map<String, String> systemDefaultConfigMap = systemDefaultConfigMap();

        // 密码错误锁定时间
        String passwordErrorLockTimeType = systemBaseConfig.getPasswordErrorLockTimeType();
        if (PubUtils.isNotNull(passwordErrorLockTimeType)) {
            // The key is the prefix joined to the type code, built the same way as in
            // systemDefaultConfigMap; for example, type "1" looks up "PASSWORD_ERROR_LOCK_TIME1".
            // If no default matches, the lock time copied from the DTO stays unchanged.
            String lockTime = systemDefaultConfigMap.get(PASSWORD_ERROR_LOCK_TIME + passwordErrorLockTimeType);
            if (PubUtils.isNotNull(lockTime)) {
                systemBaseConfig.setPasswordErrorLockTime(lockTime);
            }
        }

        // 密码错误次数
        String passwordErrorNumberType = systemBaseConfig.getPasswordErrorNumberType();
        if (PubUtils.isNotNull(passwordErrorNumberType)) {
            // Same prefix-plus-code lookup as the lock time; an unknown code leaves the DTO's
            // error number in place.
            String errorNumber = systemDefaultConfigMap.get(PASSWORD_ERROR_NUMBER + passwordErrorNumberType);
            if (PubUtils.isNotNull(errorNumber)) {
                systemBaseConfig.setPasswordErrorNumber(errorNumber);
            }
        }

        // 密码规则
        String passwordRuleType = systemBaseConfig.getPasswordRuleType();
        if (PubUtils.isNotNull(passwordRuleType)) {
            // Same lookup again; an unknown rule code keeps whatever rule text the DTO carried.
            String passwordRule = systemDefaultConfigMap.get(PASSWORD_RULE + passwordRuleType);
            if (PubUtils.isNotNull(passwordRule)) {
                systemBaseConfig.setPasswordRule(passwordRule);
            }
        }

        // Upsert: an existing row with id 0 is updated, otherwise a new row is inserted with that
        // id.
        if (PubUtils.isNotNull(queryConfig)) {
            return updateById(systemBaseConfig);
        }
        return save(systemBaseConfig);
    }

    /**
     * 查询基本信息配置
     *
     * @return
     */
    @Override
    public SystemBaseConfigVo getSystemBaseConfig() {
        // 获取到基本配置
        SystemBaseConfig systemBaseConfig = super.getById(CONFIG_ID);
        // Null when no configuration has been saved yet.
        if (PubUtils.isNotNull(systemBaseConfig)) {
            return CglibUtil.copy(systemBaseConfig, SystemBaseConfigVo.class);
        }
        // Callers get an empty view object instead of null.
        return new SystemBaseConfigVo();
    }

    /**
     * 获取到系统中默认的配置
     *
     * @return
     */
    @Override
    public BaseConfiguration getSystemDefaultBaseConfiguration() {
        try {
            Resource resource = new ClassPathResource("config/base-config.xml");
            // The stream is decoded explicitly as UTF-8, so the result does not depend on the
            // platform's default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(resource.getInputStream(),"utf-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Lines are appended with no separator, so line breaks are dropped and text that spans
            // lines inside an element is joined into one.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            bufferedReader.close();
            return (BaseConfiguration) XmlBuilder.xmlStrToObject(BaseConfiguration.class, buffer.toString());
        } catch (Exception e) {
            // Any read or parse failure is only printed, and the method falls back to an empty
            // BaseConfiguration.
            e.printStackTrace();
            return new BaseConfiguration();
        }
    }

    /**
     * 默认系统配置转换为map
     *
     * @return
     */
    @Override
    public Map<String, String> systemDefaultConfigMap() {
        // Keys carry a group prefix, so the same code, for example "1", can appear once in each of
        // the three groups without colliding.
        Map<String, String> resultMap = new HashMap<>(16);

        BaseConfiguration systemDefaultBaseConfiguration = this.getSystemDefaultBaseConfiguration();

        BaseConfigPasswordConfig baseConfigPasswordConfig = systemDefaultBaseConfiguration.getBaseConfigPasswordConfig();

        // 获取到密码错误锁定时间的配置
        BaseConfigPasswordErrorLockTime baseConfigPasswordErrorLockTime = baseConfigPasswordConfig.getBaseConfigPasswordErrorLockTime();
        List<BaseConfigModule> baseConfigPasswordErrorLockTimeModuleList = baseConfigPasswordErrorLockTime.getBaseConfigModuleList();
        for (BaseConfigModule baseConfigModule : baseConfigPasswordErrorLockTimeModuleList) {
            // A repeated code within one group overwrites the earlier value, so the last module in
            // the XML wins.
            resultMap.put(PASSWORD_ERROR_LOCK_TIME + baseConfigModule.getCode(), baseConfigModule.getValue());
        }

        // 获取到密码错误次数的配置
        BaseConfigPasswordErrorNumber baseConfigPasswordErrorNumber = baseConfigPasswordConfig.getBaseConfigPasswordErrorNumber();
        List<BaseConfigModule> baseConfigPasswordErrorNumberModuleList = baseConfigPasswordErrorNumber.getBaseConfigModuleList();
        for (BaseConfigModule baseConfigModule : baseConfigPasswordErrorNumberModuleList) {
            resultMap.put(PASSWORD_ERROR_NUMBER + baseConfigModule.getCode(), baseConfigModule.getValue());
        }

        // 获取到校验密码规则的配置
        BaseConfigPasswordRule baseConfigPasswordRule = baseConfigPasswordConfig.getBaseConfigPasswordRule();
        List<BaseConfigModule> baseConfigPasswordRuleModuleList = baseConfigPasswordRule.getBaseConfigModuleList();
        for (BaseConfigModule baseConfigModule : baseConfigPasswordRuleModuleList) {
            resultMap.put(PASSWORD_RULE + baseConfigModule.getCode(), baseConfigModule.getValue());
        }

        // Keys follow the pattern prefix + code, which editSystemBaseConfig relies on when it
        // builds its lookups.
        return resultMap;
    }

}
