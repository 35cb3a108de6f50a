/*
 * Exposes POST endpoints under /unionSchool, declared to produce JSON, that manage which schools
 * belong to a union. They page the schools linked to a union, page the schools the service treats
 * as unrelated, link schools and unlink them. Each handler forwards its bound request parameters
 * to UnionSchoolService. Read results are wrapped by ResultMapper.ok and write results go through
 * the inherited handleResult.
 */
package com.edu.uum.union.controller;

import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.union.model.dto.UnionSchoolDto;
import com.edu.uum.union.model.query.UnionSchoolQueryDto;
import com.edu.uum.union.model.vo.SchoolBriefVo;
import com.edu.uum.union.service.UnionSchoolService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "学校与联盟关联管理", tags = "学校与联盟关联管理")
@RequestMapping(value = "/unionSchool", produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
public class UnionSchoolController extends BaseController {


	@Resource
	private UnionSchoolService unionSchoolService;

	@ApiOperation("联盟下学校列表")
	@PostMapping(value = "/list")
	public ResultVo<PageVo<SchoolBriefVo>> list(final UnionSchoolQueryDto queryDto) {
		// Both list endpoints take UnionSchoolQueryDto, so the same paging and filter fields apply
		// to each.
		return ResultMapper.ok(unionSchoolService.list(queryDto));
	}

	@ApiOperation("未关联联盟的学校列表")
	@PostMapping(value = "/unRelatedList")
	public ResultVo<PageVo<SchoolBriefVo>> unRelatedList(final UnionSchoolQueryDto queryDto) {
		return ResultMapper.ok(unionSchoolService.unRelatedList(queryDto));
	}

	@ApiOperation("学校与联盟关联")
	@PostMapping(value = "/save")
	private ResultVo<HandleResultVo> save(final UnionSchoolDto unionSchoolDto) {
		// Unlike disassociate, which returns a Boolean, this passes the service's HandleResultVo
		// to handleResult, so the two payload types differ.
		return handleResult(unionSchoolService.save(unionSchoolDto));
	}

	@ApiOperation("学校与联盟解除关联")
	@PostMapping(value = "/disassociate")
	private ResultVo<Boolean> disassociate(final UnionSchoolDto unionSchoolDto) {
		// Takes the same UnionSchoolDto as save; its Long arrays bind from repeated or
		// comma-separated request parameters.
		return handleResult(unionSchoolService.disassociate(unionSchoolDto));
	}
}
