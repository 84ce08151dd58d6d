package com.zendevo.zendevo.util.nvr;

public class NvrInfoParser {
}
