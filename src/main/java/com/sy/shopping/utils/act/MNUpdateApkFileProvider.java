package com.sy.shopping.utils.act;

import androidx.core.content.FileProvider;

/**
 * 更新安装包使用的FileProvider
 */

public class MNUpdateApkFileProvider extends FileProvider {
}
