/*
 * Exposes school lookups over POST for other services, returning plain lists and view objects
 * instead of paged results. Each endpoint delegates to SchoolService, except the duration lookup,
 * which goes to DurationService. The two area-code endpoints build a SchoolQueryDto themselves and
 * differ only in the isOwn flag they set.
 */
package com.edu.uum.org.rpc;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.vo.zone.SchoolVo;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.system.model.vo.edu.DurationVo;
import com.edu.uum.system.service.DurationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 查询学校相关信息
 */
@Api(value = "feign学校信息查询", tags = "feign学校信息查询")
@RestController
@RequestMapping(value = "feign/school", produces = "application/json")
public class FeignSchoolInfoController {

    private static final Logger log = LoggerFactory.getLogger(FeignSchoolInfoController.class);

    @Resource
    private SchoolService schoolService;
    @Resource
    private DurationService durationService;

    @ApiOperation("根据条件查询学校")
    @PostMapping(value = "/list")
    public List<SchoolVo> list(@RequestBody SchoolQueryDto schoolQueryDto){
        // Only the rows of the returned page are passed back. The paging totals of the PageVo are
        // dropped, so callers cannot tell whether more pages exist.
        return schoolService.list(schoolQueryDto).getRows();
    }

    @ApiOperation("根据学校id查询学校")
    @PostMapping(value = "/getSchoolById")
    public SchoolVo getSchoolById(@RequestParam Long id){
        return schoolService.getById(id);
    }

    @ApiOperation("根据行政区编码查询学校")
    @PostMapping(value = "/schoolListByAreaCode")
    public List<SchoolVo> schoolListByAreaCode(@RequestParam String areaCode){
        SchoolQueryDto query = new SchoolQueryDto();
        query.setAreaCode(areaCode);
        // Sets isOwn to the 否 value. The direct-school endpoint below is identical except that it
        // uses 是, so the two calls split the schools under one area code by this flag.
        query.setIsOwn(GlobalEnum.TRUE_FALSE.否.getValue());
        return schoolService.schoolListByAreaId(query);
    }

    @ApiOperation("根据行政区编码查询直属学校")
    @PostMapping(value = "/directSchoolListByAreaCode")
    public List<SchoolVo> directSchoolListByAreaCode(@RequestParam String areaCode){
        SchoolQueryDto query = new SchoolQueryDto();
        query.setAreaCode(areaCode);
        query.setIsOwn(GlobalEnum.TRUE_FALSE.是.getValue());
        return schoolService.schoolListByAreaId(query);
    }

    @ApiOperation("根据自定义条件查询学校")
    @PostMapping(value = "/schoolListByParam")
    public List<SchoolVo> schoolListByParam(@RequestBody SchoolQueryDto query){
        // Unlike the area-code endpoints, this passes the caller's query to schoolListByAreaId
        // unchanged, so isOwn and areaCode are whatever the request body holds.
        return schoolService.schoolListByAreaId(query);
    }

    @ApiOperation("根据学制id查找学制")
    @PostMapping(value = "/getDurationById")
    public DurationVo getDurationById(@RequestParam Long eduDurationId){
        return durationService.getById(eduDurationId);
    }


}
