/*
 * Runs the sync methods of SyncDataMqService with the old-platform user-info switch in
 * BaseCoreProperties turned on and off, and checks that each one answers true. enable saves the
 * current switch value before setting a new one. restore puts that value back after each loop pass
 * and again after each test, so the shared properties bean is left as it was found.
 */
package com.edu.uum.mq;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.model.dto.SyncBindChildMessageDto;
import com.edu.uum.mq.service.SyncDataMqService;
import com.edu.uum.support.WebTestBase;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * sendMsg is empty, so every method answers true whether the old-platform sync is on or off.
 */
class SyncDataMqServiceTest extends WebTestBase {

    @Autowired
    private SyncDataMqService syncDataMqService;

    @Autowired
    private BaseCoreProperties baseCoreProperties;

    /**
     * The switch value from before the test changed it; enable writes it and restore reads it.
     */
    private Boolean configured;

    @AfterEach
    void restore() {
        baseCoreProperties.getOldBasics().setSyncUserInfoEnable(configured);
    }

    private void enable(Boolean value) {
        configured = baseCoreProperties.getOldBasics().getSyncUserInfoEnable();
        baseCoreProperties.getOldBasics().setSyncUserInfoEnable(value);
    }

    @Test
    void everySyncAnswersTrueWithSyncOnAndOff() {
        SyncBindChildMessageDto bind = new SyncBindChildMessageDto();
        bind.setPatriarchUserId(1L);
        bind.setStudentUserId(2L);
        for (Boolean on : new Boolean[] {true, false}) {
            enable(on);
            assertThat(syncDataMqService.syncDataInfo(SyncDataTypeEnum.班级.getCode(), List.of(1L, 2L))).isTrue();
            assertThat(syncDataMqService.syncChangeChild(1L, 2L)).isTrue();
            assertThat(syncDataMqService.syncPatriarchChild(SyncDataTypeEnum.家长绑定小孩.getCode(), bind)).isTrue();
            // Restoring before the next enable makes configured capture the original value again,
            // rather than the value set on the previous pass.
            restore();
        }
    }

    @Test
    void blankTypeOrNoIdsReturnBeforeTheSwitchIsRead() {
        // an unset switch would throw if read, so these prove the early return
        enable(null);
        // A type made only of a space counts as blank and returns true at once.
        assertThat(syncDataMqService.syncDataInfo(" ", List.of(1L))).isTrue();
        assertThat(syncDataMqService.syncDataInfo(SyncDataTypeEnum.学生.getCode(), Collections.emptyList())).isTrue();
    }
}
