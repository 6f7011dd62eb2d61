package com.ralnoro.services.user;


public interface UserContextInterface
{

}
