/*
 * Checks that UserTokenUtil reads the account from a JWT found in the request header named by the
 * configured token prefix. The token comes from JwtTokenUtil for a known account and is sent
 * behind a fixed leading string. A request with no header still returns a VO, just with a null
 * account, and no exception is thrown.
 */
package com.edu.uum.common;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.uum.common.util.UserTokenUtil;
import com.edu.uum.support.WebTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

class UserTokenUtilTest extends WebTestBase {

    @Autowired
    private UserTokenUtil userTokenUtil;

    @Autowired
    private JwtTokenUtil jwtTokenUtil;

    @Autowired
    private BaseCoreProperties baseCoreProperties;

    @Test
    void fillsTheVoFromTheRequestTokenClaims() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader(baseCoreProperties.getJwt().getTokenPrefix(),
                "edu_base_cachesystem_admin_user_token" + jwtTokenUtil.generateToken("teacher01"));
        assertThat(userTokenUtil.getUserToken(request).getAccount()).isEqualTo("teacher01");
        assertThat(userTokenUtil.getUserToken(new MockHttpServletRequest()).getAccount()).isNull();
    }
}
