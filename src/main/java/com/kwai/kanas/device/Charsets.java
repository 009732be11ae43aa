package com.kwai.kanas.device;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {

  public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
