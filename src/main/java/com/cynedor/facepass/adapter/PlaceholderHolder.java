package com.cynedor.facepass.adapter;

class PlaceholderHolder {
}
