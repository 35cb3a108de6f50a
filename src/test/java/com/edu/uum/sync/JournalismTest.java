/*
 * Checks how news records are matched on save. The batch endpoint replaces rows that have the same
 * URL, and the single save replaces the row that has the same title. Listing, lookup and deletion
 * by JSON array are covered as well. The table is emptied before each test and read back directly
 * with JDBC as title|url strings sorted by URL.
 */
package com.edu.uum.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.json.JSONUtil;

import com.edu.common.base.vo.PageVo;
import com.edu.uum.sync.model.dto.JournalismBatchInsertDto;
import com.edu.uum.sync.model.dto.JournalismDto;
import com.edu.uum.sync.model.dto.JournalismQueryDto;
import com.edu.uum.sync.model.vo.JournalismVo;
import com.edu.uum.sync.service.JournalismService;
import com.edu.uum.support.WebTestBase;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * News records: batch save through the receiver, and the service's save, delete, list and get.
 */
class JournalismTest extends WebTestBase {

    @Resource
    private JournalismService journalismService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void clean() {
        // Every row is removed because the context and database are shared, so one test's news
        // must not show up in another's counts.
        jdbcTemplate.update("delete from um_sys_journalism");
    }

    @Test
    void batchSaveUpdatesTheRowWithTheSameUrlAmongAllRows() throws Exception {
        // more rows than one default page, so every stored URL must be matched
        batchSave(batch("通知", 11));
        // The second batch reuses URLs 1 to 11 and adds 12, so 11 rows are updated and one is
        // inserted, leaving 12 rows that all carry the new title prefix.
        batchSave(batch("通知改", 12));
        List<String> stored = stored();
        assertEquals(12, stored.size());
        assertTrue(stored.stream().allMatch(row -> row.startsWith("通知改")));
    }

    @Test
    void saveUpdatesTheRowWithTheSameTitleOnly() {
        journalismService.saveJournalism(dto("开学通知", "http://n/1"));
        journalismService.saveJournalism(dto("开学通知补充", "http://n/2"));
        // The third save shares only its title with the first, so it overwrites that row's URL
        // with the third URL rather than adding a row; the row with the longer title is kept.
        journalismService.saveJournalism(dto("开学通知", "http://n/3"));
        assertEquals(List.of("开学通知补充|http://n/2", "开学通知|http://n/3"), stored());
    }

    @Test
    void listPagesGetReadsAndDeleteTakesAJsonArray() {
        for (int i = 1; i <= 3; i++) {
            journalismService.saveJournalism(dto("通知" + i, "http://n/" + i));
        }
        JournalismQueryDto query = new JournalismQueryDto();
        // Page 2 with size 2 over three rows holds just the last row, while total still counts all
        // three.
        query.setPageNum(2);
        query.setPageSize(2);
        PageVo<JournalismVo> page = journalismService.listJournalismByCondition(query);
        assertEquals(1, page.getRows().size());
        assertEquals(3, page.getTotal());

        // An unpaged query just picks one existing record to read and delete.
        JournalismVo first = journalismService.listJournalismByCondition(new JournalismQueryDto()).getRows().get(0);
        assertEquals(first.getJournalismUrl(), journalismService.getJournalismById(first.getId()).getJournalismUrl());
        // A missing id yields an object whose id is null, not null itself and not an error.
        assertNull(journalismService.getJournalismById(-1L).getId());

        // A blank id string returns false.
        assertFalse(journalismService.deleteJournalism(" "));
        journalismService.deleteJournalism("[" + first.getId() + "]");
        assertEquals(2, stored().size());
        // After deletion the record reads like a missing one, and the direct count falls from 3 to
        // 2.
        assertNull(journalismService.getJournalismById(first.getId()).getId());
    }

    private void batchSave(String json) throws Exception {
        // Requires code 200 and data true in the wrapped response.
        mockMvc.perform(post("/Journalism/batchSaveJournalism").contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").value(true));
    }

    private static String batch(String title, int count) {
        JournalismBatchInsertDto batch = new JournalismBatchInsertDto();
        // Rows are numbered 1 to count in both title and URL, so rows with the same index in two
        // batches share a URL.
        batch.setJournalismDtos(IntStream.rangeClosed(1, count)
                .mapToObj(i -> dto(title + i, "http://n/" + i)).collect(Collectors.toList()));
        return JSONUtil.toJsonStr(batch);
    }

    private static JournalismDto dto(String title, String url) {
        JournalismDto dto = new JournalismDto();
        dto.setJournalismTitle(title);
        dto.setJournalismUrl(url);
        // Every record gets the same date text.
        dto.setJournalismTm("2024-01-01");
        return dto;
    }

    private List<String> stored() {
        // Only rows with del_flag '0' are read, so soft-deleted rows drop out.
        return jdbcTemplate.queryForList("select concat(journalism_title, '|', journalism_url) from um_sys_journalism"
                + " where del_flag = '0' order by journalism_url", String.class);
    }
}
