package com.talbeto.ecall.e_call.util;

/**
 * 可缩写接口，实现类需要实现 getInitial 方法
 */
public interface Abbreviated {
    /**
     * Returns the initial that stands for the implementing object.
     */
    String getInitial();
}
