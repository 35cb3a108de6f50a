/*
 * Tests stations of one org through the station service: saving with per-org uniqueness, paged
 * listing with assigned order numbers, update, and deletion by a JSON-array string of ids. The org
 * id is a fresh snowflake id, so its station list starts empty, and the second test checks that a
 * lookup of an unknown id is refused.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.vo.PageVo;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.dto.station.StationDto;
import com.edu.uum.org.model.dto.station.StationQueryDto;
import com.edu.uum.org.model.vo.station.StationVo;
import com.edu.uum.org.service.StationService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class StationServiceTest extends OrgTestBase {

    @Autowired
    private StationService stationService;

    @Test
    void stationsOfAnOrgAreNumberedUniqueListedAndDeleted() {
        Long org = PubUtils.snowFlakeId();
        assertThat(stationService.saveStation(station(null, org, "教师", "JS"))).isTrue();
        assertThat(stationService.saveStation(station(null, org, "会计", "KJ"))).isTrue();
        // Repeating a name and code within the same org fails with STATION_EXISTED, while the same
        // pair under another org id is accepted.
        assertError(OrgErrorCodeEnum.STATION_EXISTED, () -> stationService.saveStation(station(null, org, "教师", "JS")));
        assertThat(stationService.saveStation(station(null, PubUtils.snowFlakeId(), "教师", "JS"))).isTrue();

        StationQueryDto query = new StationQueryDto(org, null, null);
        PageVo<StationVo> page = stationService.listStationByCondition(query);
        assertThat(page.getTotal()).isEqualTo(2);
        // orderBy is numbered 1, 2 in save order within the org, and the listing returns the
        // stations in that order.
        assertThat(page.getRows()).extracting(StationVo::getName, StationVo::getOrderBy)
                .containsExactly(tuple("教师", 1), tuple("会计", 2));
        Long teacher = page.getRows().get(0).getId();
        Long accountant = page.getRows().get(1).getId();

        // Updating the second station to the first one's name and code returns false instead of
        // throwing as saveStation does.
        assertThat(stationService.updateStation(station(accountant, org, "教师", "JS"))).isFalse();
        assertThat(stationService.updateStation(station(accountant, org, "出纳", "CN"))).isTrue();
        assertThat(stationService.getStationById(accountant).getName()).isEqualTo("出纳");

        // Ids are passed as a JSON array string, and deleting both empties the org's listing.
        assertThat(stationService.deleteStation("[" + teacher + "," + accountant + "]")).isTrue();
        assertThat(stationService.listStationByCondition(query).getRows()).isEmpty();
        // Deleting an id that is already deleted raises STATION_DELETE_FAILED.
        assertError(OrgErrorCodeEnum.STATION_DELETE_FAILED, () -> stationService.deleteStation("[" + teacher + "]"));
    }

    @Test
    void detailsOfAMissingStationAreRefused() {
        // Id 1 matches no station created here, so the lookup raises RECORD_NOT_EXIST.
        assertError(ErrorCodeEnum.RECORD_NOT_EXIST, () -> stationService.getStationById(1L));
    }

    private static StationDto station(Long id, Long org, String name, String code) {
        StationDto dto = new StationDto();
        dto.setId(id);
        dto.setOrgId(org);
        dto.setName(name);
        dto.setCode(code);
        return dto;
    }
}
