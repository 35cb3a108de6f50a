/*
 * Checks the rules the asset services rely on, using the architecture table only. One test reads
 * the SQL segment and parameters QueryAnalysis builds from ArchitectureQueryDto. Another shows on
 * real rows how the keyword OR group combines with the other filters. A third covers the exists
 * and unique lookups. Rows are inserted directly through the entity's insert after the table is
 * emptied, so the controller checks are bypassed.
 */
package com.edu.uum.assets;

import static org.assertj.core.api.Assertions.assertThat;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.uum.assets.model.dto.ArchitectureQueryDto;
import com.edu.uum.assets.model.entity.Architecture;
import com.edu.uum.assets.service.impl.ArchitectureServiceImpl;
import com.edu.uum.support.WebTestBase;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The framework rules the asset jobs rest on: the filters QueryAnalysis builds from the query DTO,
 * and exists/unique behind the code and name checks.
 */
class AssetsQueryRulesTest extends WebTestBase {

    @Autowired
    private ArchitectureServiceImpl architectureService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void clean() {
        jdbcTemplate.update("delete from um_assets_architecture");
    }

    /**
     * Returns the inserted entity so tests can use its generated id with unique and removeById.
     */
    private Architecture insert(String code, String name, Long schoolId) {
        Architecture architecture = new Architecture();
        architecture.setCode(code);
        architecture.setName(name);
        architecture.setSchoolId(schoolId);
        architecture.insert();
        return architecture;
    }

    @Test
    void queryDtoFieldsBecomeEqInLikeAndOrGroup() {
        ArchitectureQueryDto dto = new ArchitectureQueryDto();
        dto.setIds(List.of(1L, 2L));
        dto.setKeyword("楼");
        dto.setSchoolId(5L);
        // queryUnDelete is what adds the del_flag term, whose value "0" shows up among the
        // parameters.
        dto.queryUnDelete();
        // id and dataSourceType are set but must stay out of the SQL; the pattern check rules out
        // any "id =" term, so only the IN list mentions id.
        dto.setId(9L);
        dto.setDataSourceType("mysql");
        QueryWrapper<Architecture> wrapper = QueryAnalysis.getQueryWrapper(Architecture.class, dto);
        String sql = wrapper.getSqlSegment();
        assertThat(sql).contains("id IN (", "(name LIKE", "OR code LIKE", "school_id =", "del_flag =")
                .doesNotContain("data_source_type", "page").doesNotContainPattern("\\bid =");
        assertThat(wrapper.getParamNameValuePairs().values()).contains(1L, 2L, "%楼%", 5L, "0");

        // blank, null and empty values add nothing
        ArchitectureQueryDto empty = new ArchitectureQueryDto();
        empty.setKeyword("  ");
        empty.setIds(Collections.emptyList());
        // A blank keyword and an empty id list each add no condition, so the segment is empty.
        assertThat(QueryAnalysis.getQueryWrapper(Architecture.class, empty).getSqlSegment()).isEmpty();
    }

    @Test
    void orGroupStaysAndedWithTheOtherFilters() {
        // K-1 matches through its name, 楼-2 through its code, K-3 matches the keyword but belongs
        // to school 6, and K-4 matches neither; getting only the first two shows the OR group is
        // bracketed and ANDed with school_id.
        insert("K-1", "主楼", 5L);
        insert("楼-2", "体育馆", 5L);
        insert("K-3", "副楼", 6L);
        insert("K-4", "食堂", 5L);
        ArchitectureQueryDto dto = new ArchitectureQueryDto();
        dto.setKeyword("楼");
        dto.setSchoolId(5L);
        List<String> codes = architectureService.list(dto).stream().map(vo -> vo.getCode()).sorted().collect(Collectors.toList());
        assertThat(codes).containsExactly("K-1", "楼-2");
    }

    @Test
    void existsCountsAnyLiveRowAndUniqueExcludesTheGivenId() {
        Architecture own = insert("E-1", "甲", 1L);
        Architecture other = insert("E-2", "乙", 1L);
        assertThat(architectureService.exists("code", "E-1")).isTrue();
        assertThat(architectureService.exists("code", "E-9")).isFalse();
        // unique is true when the only row holding the value is the given id, and false when it is
        // checked for a different row.
        assertThat(architectureService.unique(own.getId(), "code", "E-1")).isTrue();
        assertThat(architectureService.unique(other.getId(), "code", "E-1")).isFalse();
        assertThat(architectureService.unique(own.getId(), "name", "丙")).isTrue();
        architectureService.removeById(own.getId());
        // After removeById the code no longer counts as existing, so exists only sees rows that
        // have not been removed.
        assertThat(architectureService.exists("code", "E-1")).isFalse();
    }
}
