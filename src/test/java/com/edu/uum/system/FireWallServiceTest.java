/*
 * Calls SystemIpFireWallService directly to check saving, updating, paging, reading and deleting
 * IP rules grouped by school id, and the errors for an unknown id and for malformed id lists. Test
 * rules come from rule, which fixes both type fields to "0" and varies only the school and the IP.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.dto.system.SystemIpFireWallDto;
import com.edu.uum.system.model.dto.system.SystemIpFireWallQueryDto;
import com.edu.uum.system.model.entity.system.SystemIpFireWall;
import com.edu.uum.system.service.SystemIpFireWallService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class FireWallServiceTest extends WebTestBase {

    @Autowired
    private SystemIpFireWallService fireWallService;

    @Test
    void saveUpdateListReadAndDeleteByCommaList() {
        // The school id narrows the query and the paged total to the two rules saved here.
        Long schoolId = 7001L;
        assertThat(fireWallService.save(rule(schoolId, "10.0.0.1"))).isTrue();
        assertThat(fireWallService.save(rule(schoolId, "10.0.0.2"))).isTrue();
        List<SystemIpFireWall> saved = fireWallService.lambdaQuery().eq(SystemIpFireWall::getSchoolId, schoolId).list();
        assertEquals(2, saved.size());

        SystemIpFireWallDto update = rule(schoolId, "10.0.0.9");
        update.setId(saved.get(0).getId());
        assertThat(fireWallService.update(update)).isTrue();
        assertEquals("10.0.0.9", fireWallService.getById(saved.get(0).getId()).getIp());

        SystemIpFireWallQueryDto queryDto = new SystemIpFireWallQueryDto();
        queryDto.setSchoolId(schoolId);
        assertEquals(2, fireWallService.list(queryDto).getTotal());

        // Ids are passed as one comma-separated string. After the delete, getById throws
        // RECORD_NOT_EXIST instead of returning null.
        assertThat(fireWallService.delete(saved.get(0).getId() + "," + saved.get(1).getId())).isTrue();
        BusinessException gone = assertThrows(BusinessException.class, () -> fireWallService.getById(saved.get(1).getId()));
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), gone.getCode());
    }

    @Test
    void updateOfAnUnknownIdIsRefusedAsMissing() {
        SystemIpFireWallDto update = rule(7002L, "10.0.0.3");
        // Id 1 is expected not to exist, so update refuses it with RECORD_NOT_EXIST and does not
        // insert.
        update.setId(1L);
        BusinessException missing = assertThrows(BusinessException.class, () -> fireWallService.update(update));
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), missing.getCode());
    }

    @Test
    void deleteRejectsIdsThatAreNotNumbers() {
        // Each comma-separated piece is parsed as a number: "x" and the empty piece in "1,,2" both
        // throw NumberFormatException, while a null string throws IllegalArgumentException.
        assertThrows(NumberFormatException.class, () -> fireWallService.delete("1,x"));
        assertThrows(NumberFormatException.class, () -> fireWallService.delete("1,,2"));
        assertThrows(IllegalArgumentException.class, () -> fireWallService.delete(null));
    }

    private static SystemIpFireWallDto rule(Long schoolId, String ip) {
        SystemIpFireWallDto dto = new SystemIpFireWallDto();
        dto.setSchoolId(schoolId);
        dto.setIpAddressType("0");
        dto.setIpType("0");
        dto.setIp(ip);
        return dto;
    }
}
