/*
 * Reads the user details carried in the request's JWT and copies them onto a new UserTokenVo,
 * matching map keys to bean properties.
 */
package com.edu.uum.common.util;

import cn.hutool.core.bean.BeanUtil;

import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.uum.common.vo.UserTokenVo;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserTokenUtil {
  @Autowired
  private JwtTokenUtil jwtTokenUtil;

  public UserTokenVo getUserToken(HttpServletRequest request) {
    Map<String, Object> map = jwtTokenUtil.getUserDetailFromToken(request);
    // Keys with no matching UserTokenVo property are not copied.
    return BeanUtil.fillBeanWithMap(map, new UserTokenVo(), false);
  }
}
