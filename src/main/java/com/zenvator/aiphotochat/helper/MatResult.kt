package com.zenvator.aiphotochat.helper

/**
 * 抠图结果，与功能模块共用同一个类
 */
typealias MatResult = com.prisavia.master.helper.MatResult
