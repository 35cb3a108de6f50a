package com.edu.uum.org;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.dto.edu.DurationDto;
import com.edu.uum.system.model.dto.edu.StageDto;
import com.edu.uum.system.model.dto.region.AreaDto;
import com.edu.uum.system.model.entity.edu.Duration;
import com.edu.uum.system.model.entity.edu.Stage;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.service.AreaService;
import com.edu.uum.system.service.DurationService;
import com.edu.uum.system.service.StageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Areas, durations and schools made through the program's own services, for the org tests.
 * Each test class uses its own area and duration codes, so the data of one class never meets
 * another's.
 */
abstract class OrgTestBase extends WebTestBase {

    @Autowired
    protected AreaService areaService;

    @Autowired
    protected StageService stageService;

    @Autowired
    protected DurationService durationService;

    @Autowired
    protected SchoolService schoolService;

    @Autowired
    protected JdbcTemplate jdbc;

    /** The area with this code, made (under the parent, with the rank) when missing. */
    protected Long area(String code, Long parentId, GlobalEnum.AREA_RANK rank) {
        AreaInfo found = areaService.lambdaQuery().eq(AreaInfo::getCode, code).one();
        if (found == null) {
            AreaDto dto = new AreaDto();
            dto.setName("地区" + code);
            dto.setCode(code);
            dto.setParentId(parentId);
            dto.setRankCode(rank.getCode());
            areaService.save(dto);
            found = areaService.lambdaQuery().eq(AreaInfo::getCode, code).one();
        }
        return found.getId();
    }

    /** The duration with this code, made with one stage holding the grades when missing. */
    protected Long duration(String code, Integer... gradeIds) {
        Duration found = durationService.lambdaQuery().eq(Duration::getCode, code).one();
        if (found == null) {
            StageDto stage = new StageDto();
            stage.setName("学段" + code);
            stage.setCode("S" + code);
            stage.setAlias("段" + code);
            stage.setGradeIds(List.of(gradeIds));
            stageService.save(stage);
            DurationDto dto = new DurationDto();
            dto.setName("学制" + code);
            dto.setCode(code);
            dto.setStageIds(List.of(stageService.lambdaQuery().eq(Stage::getCode, "S" + code).one().getId()));
            dto.setGradeIds(List.of(gradeIds));
            durationService.save(dto);
            found = durationService.lambdaQuery().eq(Duration::getCode, code).one();
        }
        return found.getId();
    }

    protected SchoolDto schoolDto(String name, String code, Long areaId, Long durationId) {
        SchoolDto dto = new SchoolDto();
        dto.setName(name);
        dto.setCode(code);
        dto.setAreaId(areaId);
        dto.setEduDurationId(durationId);
        dto.setSchoolType(GlobalEnum.SCHOOL_TYPE.SCHOOL.name());
        return dto;
    }

    /** A school saved through SchoolService; its id. */
    protected Long school(String name, String code, Long areaId, Long durationId) {
        SchoolDto dto = schoolDto(name, code, areaId, durationId);
        schoolService.save(dto);
        return dto.getId();
    }
}
