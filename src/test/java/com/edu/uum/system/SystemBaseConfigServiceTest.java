/*
 * Checks that editing the base configuration keeps a single row. Each password setting whose type
 * names an entry in the XML defaults takes that default in place of the value sent.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.dto.system.SystemBaseConfigDto;
import com.edu.uum.system.model.vo.system.SystemBaseConfigVo;
import com.edu.uum.system.service.SystemBaseConfigService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SystemBaseConfigServiceTest extends WebTestBase {

    @Autowired
    private SystemBaseConfigService systemBaseConfigService;

    @Test
    void editKeepsOneRowAndChosenTypesTakeTheXmlDefaults() {
        // Keys are a setting name followed by its type, so type 2 of the password rule is read
        // from PASSWORD_RULE2.
        Map<String, String> defaults = systemBaseConfigService.systemDefaultConfigMap();
        assertThat(defaults).containsKeys("PASSWORD_RULE1", "PASSWORD_ERROR_NUMBER1", "PASSWORD_ERROR_LOCK_TIME1");

        SystemBaseConfigDto dto = new SystemBaseConfigDto();
        dto.setSystemName("first");
        // The first edit may create the row; the second must update it, as the count of one
        // afterwards shows.
        assertThat(systemBaseConfigService.editSystemBaseConfig(dto)).isTrue();

        dto.setSystemName("second");
        // Type 2 drops the typed rule in favour of the PASSWORD_RULE2 default, and type 1 likewise
        // replaces 99 with the PASSWORD_ERROR_NUMBER1 default.
        dto.setPasswordRuleType("2");
        dto.setPasswordRule("typed rule");
        dto.setPasswordErrorNumberType("1");
        dto.setPasswordErrorNumber("99");
        // a type the XML does not know keeps the value sent
        dto.setPasswordErrorLockTimeType("no-such-type");
        dto.setPasswordErrorLockTime("7");
        assertThat(systemBaseConfigService.editSystemBaseConfig(dto)).isTrue();

        SystemBaseConfigVo config = systemBaseConfigService.getSystemBaseConfig();
        assertEquals(1, systemBaseConfigService.count());
        assertEquals("second", config.getSystemName());
        assertEquals(defaults.get("PASSWORD_RULE2"), config.getPasswordRule());
        assertEquals(defaults.get("PASSWORD_ERROR_NUMBER1"), config.getPasswordErrorNumber());
        assertEquals("7", config.getPasswordErrorLockTime());
    }
}
