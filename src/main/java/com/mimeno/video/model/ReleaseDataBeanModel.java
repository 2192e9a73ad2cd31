package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 发布讨论的结果，调用方不读取其中字段
 */
public class ReleaseDataBeanModel implements Serializable {

}
