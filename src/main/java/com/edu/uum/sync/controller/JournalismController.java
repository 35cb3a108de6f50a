/*
 * Exposes one POST endpoint under the Journalism path that accepts a JSON batch of school news. It
 * hands the batch to JournalismService.batchSaveJournalism and wraps the service's outcome through
 * the inherited handleResult into a ResultVo<Boolean>.
 */
package com.edu.uum.sync.controller;

import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.sync.model.dto.JournalismBatchInsertDto;
import com.edu.uum.sync.service.JournalismService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 学校新闻 前端控制器
 * </p>
 */
@RestController
@Api(tags = "学校新闻", value = "学校新闻")
@RequestMapping(value = "Journalism", produces = MediaType.APPLICATION_JSON_VALUE)
public class JournalismController extends BaseController {

    @Resource
    private JournalismService journalismService;

    /**
     * 批量保存学校新闻，接收公告抓取推送的JSON
     */
    @ApiOperation("批量保存学校新闻")
    @PostMapping("/batchSaveJournalism")
    public ResultVo<Boolean> batchSaveJournalism(@RequestBody JournalismBatchInsertDto journalismBatchInsertDto) {
        // This method adds no validation of the request body; whatever the service returns is
        // passed straight to handleResult.
        return handleResult(journalismService.batchSaveJournalism(journalismBatchInsertDto));
    }
}
