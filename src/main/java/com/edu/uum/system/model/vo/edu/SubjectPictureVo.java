/*
 * Carries one subject id together with its wrongBookImageUrl string, so a client can fetch that
 * image.
 */
package com.edu.uum.system.model.vo.edu;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 科目头像
*/

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class SubjectPictureVo implements Serializable {


    private static final long serialVersionUID = 8229529448987595323L;


    private Long subjectId;


    private String wrongBookImageUrl;
}
