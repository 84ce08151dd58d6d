package com.zendevo.zendevo.module.security.pattern;



public class PatternEncoder {
}
