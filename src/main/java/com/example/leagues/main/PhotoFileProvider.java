package com.example.leagues.main;

import android.support.v4.content.FileProvider;

/** The file provider of CreationNewsActivity's camera photo: a second provider entry needs a class of its own. */
public class PhotoFileProvider extends FileProvider {
}
