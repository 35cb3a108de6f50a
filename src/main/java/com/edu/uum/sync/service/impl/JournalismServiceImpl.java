/*
 * Implements the news-notice service over JournalismMapper and the inherited save and update
 * helpers. A single save matches an undeleted record by title and a batch save matches by URL. A
 * match copies the stored id onto the new entity so it is updated instead of inserted.
 */
package com.edu.uum.sync.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.sync.mapper.JournalismMapper;
import com.edu.uum.sync.model.dto.JournalismBatchInsertDto;
import com.edu.uum.sync.model.dto.JournalismDto;
import com.edu.uum.sync.model.dto.JournalismQueryDto;
import com.edu.uum.sync.model.entity.Journalism;
import com.edu.uum.sync.model.vo.JournalismVo;
import com.edu.uum.sync.service.JournalismService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class JournalismServiceImpl extends BaseServiceImpl<JournalismMapper, Journalism> implements JournalismService {

    @Resource
    private JournalismMapper journalismMapper;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public Boolean saveJournalism(JournalismDto journalismDto) {
        Journalism journalism = CglibUtil.copy(journalismDto, Journalism.class);
        // Undeleted records with the same title are looked up; if any exist, the first one's id is
        // reused so this becomes an update of that row.
        JournalismQueryDto queryDto = new JournalismQueryDto();
        queryDto.queryUnDelete();
        queryDto.setJournalismTitle(journalismDto.getJournalismTitle());
        List<JournalismVo> list = journalismMapper.listJournalismByCondition(queryDto);
        if (PubUtils.isNotNull(list)) {
            journalism.setId(list.get(0).getId());
            updateById(journalism);
        } else {
            save(journalism);
        }
        return true;
    }

    @Override
    public Boolean batchSaveJournalism(JournalismBatchInsertDto journalismBatchInsertDto) {
        List<Journalism> insertList = new ArrayList<>();
        List<Journalism> updateList = new ArrayList<>();
        JournalismQueryDto queryDto = new JournalismQueryDto();
        queryDto.queryUnDelete();
        // All undeleted records are loaded once and indexed by URL; when two share a URL, the
        // later one in the list wins.
        List<JournalismVo> list = journalismMapper.listJournalismByCondition(queryDto);
        Map<String, JournalismVo> map = new HashMap<>();
        list.forEach(item -> map.put(item.getJournalismUrl(), item));

        List<JournalismDto> journalismDtos = journalismBatchInsertDto.getJournalismDtos();
        // An item whose URL is already stored becomes an update carrying the stored id, otherwise
        // an insert; two incoming items with the same new URL are both inserted, since the map is
        // never updated here.
        journalismDtos.forEach(item -> {
            Journalism journalism = CglibUtil.copy(item, Journalism.class);
            if (map.containsKey(item.getJournalismUrl())) {
                JournalismVo journalismVo = map.get(item.getJournalismUrl());
                journalism.setId(journalismVo.getId());
                updateList.add(journalism);
            } else {
                insertList.add(journalism);
            }
        });
        // Inserts run before updates, and each batch call is skipped when its list fails
        // PubUtils.isNotNull; the method returns true either way.
        if (PubUtils.isNotNull(insertList)) {
            this.saveBatch(insertList);
        }
        if (PubUtils.isNotNull(updateList)) {
            this.updateBatchById(updateList);
        }
        return true;
    }

    @Override
    public Boolean deleteJournalism(String ids) {
        if (PubUtils.isNotNull(ids)) {
            // ids is parsed as a JSON array, so "[3,7]" becomes [3L, 7L]; input rejected by
            // PubUtils.isNotNull skips the delete and returns false.
            List<Long> dataIds = JSONUtil.toList(ids, Long.class);
            journalismMapper.deleteJournalismByIds(dataIds);
            return true;
        }
        return false;
    }

    @Override
    public PageVo<JournalismVo> listJournalismByCondition(JournalismQueryDto journalismQueryDto) {
        // The caller's query object is changed in place, gaining the undeleted filter and the
        // configured data source type, and then drives both the page rows and the total count.
        journalismQueryDto.queryUnDelete();
        journalismQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return new PageVo<>(journalismMapper.listJournalismByCondition(journalismQueryDto), journalismMapper.countJournalismByCondition(journalismQueryDto));
    }

    @Override
    public JournalismVo getJournalismById(Long id) {
        // Starting from an empty view means an unknown id yields a blank JournalismVo rather than
        // null.
        JournalismVo resultVo = new JournalismVo();
        Journalism journalism = this.getById(id);
        if (PubUtils.isNotNull(journalism)) {
            resultVo = CglibUtil.copy(journalism, JournalismVo.class);
        }
        return resultVo;
    }
}
