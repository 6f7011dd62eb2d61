package com.ralnoro.filter.model;


public class FilterSelector
{

}
